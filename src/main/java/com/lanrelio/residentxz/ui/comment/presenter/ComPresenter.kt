/*
 * Submits a comment and reports the outcome to the attached view while a loading indicator is
 * shown. The ReqCom is serialized into request parameters, and the resulting call is subscribed
 * through toSubscribe.
 */
package com.lanrelio.residentxz.ui.comment.presenter

import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.req.ReqCom
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.comment.impl.ComImpl
import rx.Subscriber

class ComPresenter : RxPresenter<ComImpl.View>(), ComImpl.Presenter {

    override fun submitComment(obj: ReqCom) {
        // Shown before the request starts; both onNext and onError hide it, so every outcome that
        // reaches the subscriber clears the indicator.
        mView!!.showLoading()
        RetrofitHelper.getInstance().getApi()!!.serviceSubmit(
            ReqCreateParams.serialParams(obj)
        ).let {
            toSubscribe(it,
                object : Subscriber<ServerResponse>() {
                    override fun onNext(o: ServerResponse?) {
                        mView!!.hideLoading()
                        // Error code 0 is success; otherwise the server's errorMsg is shown, and
                        // it must be non-null.
                        if (o!!.errorCode == 0) {
                            mView!!.submitSuccess(o)
                        } else {
                            mView!!.showError(o.errorMsg!!)
                        }
                    }

                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable?) {
                        mView!!.hideLoading()
                        mView!!.showError(e!!.toString())
                    }
                })
        }
    }
}
