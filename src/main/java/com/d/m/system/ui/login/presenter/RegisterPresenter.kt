/*
 * Handles the registration screen's two server calls: checking a verification code and requesting
 * one for a phone number. Both show loading, send a request built from GlobalCache base parameters
 * and clear loading when the reply or an error arrives. Replies with errorCode 0 go to a view
 * callback, and any other reply shows its errorMsg.
 */
package com.d.m.system.ui.login.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.req.ReqRegister
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.login.impl.RegisterImpl

import rx.Subscriber

class RegisterPresenter :RxPresenter<RegisterImpl.View>(),RegisterImpl.Presenter {
    /**
     * Sends the whole ReqRegister together with the base parameters for checking.
     */
    override fun checkCode(register: ReqRegister) {
        mView!!.showLoading()
        val subscribe = RetrofitHelper.getInstance().getApi()!!.checkCodeInfo(ReqCreateParams.checkCodeParams(register, GlobalCache.getInstance().reqBaseParams))
        toSubscribe(subscribe!!,object : Subscriber<ServerResponse>(){
            override fun onCompleted() {

            }

            override fun onNext(t: ServerResponse?) {
                // Loading is cleared before branching, so every reply ends it.
                mView!!.hideLoading()
                if (t!!.errorCode==0){
                    mView!!.checkInfo(t)
                }else{
                    mView!!.showError(t.errorMsg!!)
                }
            }

            override fun onError(e: Throwable?) {
                mView!!.hideLoading()
                // A failed request shows a fixed network-error message.
                mView!!.showError("网络异常")
            }

        })
    }

    /**
     * The tag passes through to the request beside the phone number.
     */
    override fun getCode(phoneNum: String, tag: String) {
        mView!!.showLoading()
        val subscribe = RetrofitHelper.getInstance().getApi()!!.getCode(ReqCreateParams.getCode(phoneNum, tag, GlobalCache.getInstance().reqBaseParams))
        toSubscribe(subscribe!!,object : Subscriber<ServerResponse>(){
            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                // On failure only the loading state is cleared, and no message is shown.
                mView!!.hideLoading()

            }

            override fun onNext(t: ServerResponse?) {
                // Loading is cleared first here too; success goes to codeInfo, and any other code
                // shows errorMsg.
                mView!!.hideLoading()
                if (t!!.errorCode==0){
                    mView!!.codeInfo(t)
                }else{
                    mView!!.showError(t.errorMsg!!)

                }
            }

        })
    }
}
