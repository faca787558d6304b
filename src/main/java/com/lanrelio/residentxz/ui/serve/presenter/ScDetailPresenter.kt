/*
 * Loads one service plan's detail and reports it to the attached view. getList shows loading and
 * sends a request built from the plan id plus GlobalCache's shared base params. Every reply hides
 * loading, then passes either the data or an error message to the view.
 */
package com.lanrelio.residentxz.ui.serve.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.res.ResScDetail
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.ui.serve.impl.ScDetailImpl
import rx.Subscriber

class ScDetailPresenter : RxPresenter<ScDetailImpl.View>(), ScDetailImpl.Presenter {
    override fun getList(servicePlanId: String) {
        mView!!.showLoading()
        toSubscribe(RetrofitHelper.getInstance().getApi()!!.scDetail(
            ReqCreateParams.getScDetail(servicePlanId,
                GlobalCache.getInstance().reqBaseParams)
        ), object : Subscriber<ResScDetail>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                mView!!.hideLoading()
                mView!!.showError(e.toString())
            }

            override fun onNext(t: ResScDetail) {
                mView!!.hideLoading()
                // An errorCode of 0 marks success; any other code is shown as the server's
                // errorMsg, which must be non-null here.
                if (0 == t.errorCode) {
                    mView!!.dataInfo(t)
                } else {
                    mView!!.showError(t.errorMsg!!)
                }
            }

        })
    }

}
