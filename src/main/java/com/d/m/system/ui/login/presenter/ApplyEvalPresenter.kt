/*
 * Looks up an ID card number through the shared API and passes the reply to the attached view,
 * keeping a loading indicator on until a reply or an error arrives.
 */
package com.d.m.system.ui.login.presenter

import android.util.Log

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.res.ResApplyEva
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.ui.applyevaluate.impl.ApplyEvalImpl

import rx.Subscriber

class ApplyEvalPresenter :RxPresenter<ApplyEvalImpl.View>(),ApplyEvalImpl.Presenter{
    override fun loadIns(name: String, idcard: String) {
        mView!!.showLoading()
        // Only the ID card number and the cached base parameters go into the request.
        val subscribe = RetrofitHelper.getInstance().getApi()?.loadIns(ReqCreateParams.loadIns(idcard,GlobalCache.getInstance().reqBaseParams))
        toSubscribe(subscribe!!,object : Subscriber<ResApplyEva>(){
            override fun onCompleted() {
            }

            override fun onNext(t: ResApplyEva?) {
                // Error code 0 means success and the whole reply goes to checkInfo; any other code
                // shows the server's message.
                if (t!!.errorCode==0){
                    mView!!.checkInfo(t)
                }else{
                    mView!!.showError(t.errorMsg.toString())
                }
                // Runs after either branch, so both outcomes clear the loading state.
                mView!!.hideLoading()
            }

            override fun onError(e: Throwable?) {
                Log.e("tag",e!!.message.toString())
                mView!!.hideLoading()
            }

        })
    }
}
