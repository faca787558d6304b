/*
 * Requests the nursingOrgRecommend endpoint with the cached base request parameters serialized,
 * and routes the reply to the attached view. A reply with errorCode 0 goes to initDataInfo; any
 * other code, and any transport error, goes to showError. A view must be attached before getData
 * runs, since each callback dereferences mView with !!.
 */
package com.lanrelio.residentxz.ui.home.fragment.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.ui.home.fragment.impl.NursingImpl

import rx.Subscriber

class NursingPresenter:RxPresenter<NursingImpl.View>(),NursingImpl.Presenter {
    override fun getData (){
        var api = RetrofitHelper.getInstance().getApi()
        toSubscribe(api!!.nursingOrgRecommend(
				ReqCreateParams.serialParams(GlobalCache.getInstance().reqBaseParams)),
                object : Subscriber<ResOrderQuery<Any>>() {
                    override fun onNext(t: ResOrderQuery<Any>?) {
                        if (t!!.errorCode == 0) {
                            mView!!.initDataInfo(t)
                        } else {
                            mView!!.showError(t.errorMsg!!)
                        }
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        // Throwable.toString gives the exception class name followed by its
                        // message.
                        mView!!.showError(e.toString())
                    }
                })
    }
}
