/*
 * Fetches insured-person info for an ID card number and hands the reply to the view, with a
 * loading state shown while the request is pending.
 */
package com.lanrelio.residentxz.ui.ins.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.res.ResInsureInfo
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.ui.ins.impl.InsImpl
import rx.Subscriber

class InsPresenter :RxPresenter<InsImpl.View>() ,InsImpl.Presenter{
    override fun getInsInfo(idcard: String) {
        mView!!.showLoading()
        // Request parameters combine the given ID card number with the shared base parameters from
        // GlobalCache.
        toSubscribe(RetrofitHelper.getInstance().getApi()!!.insuredInfo(
            ReqCreateParams.getInsInfo(
                idcard,
                GlobalCache.getInstance().reqBaseParams
            )
        ),
            object :Subscriber<ResInsureInfo>(){
                override fun onCompleted() {
                }
                override fun onNext(t: ResInsureInfo?) {
                    mView!!.hideLoading()
                    t!!
                    // An errorCode of 0 means success and passes the data to the view; any other
                    // code shows errorMsg instead.
                    if (t.errorCode == 0){
                        mView!!.initLoginInfo(t)
                    }else{
                        mView!!.showError(t.errorMsg!!)
                    }
                }
                // A failed request only ends the loading state; no error text reaches the view.
                override fun onError(e: Throwable?) {
                    mView!!.hideLoading()
                }
            })
    }
}
