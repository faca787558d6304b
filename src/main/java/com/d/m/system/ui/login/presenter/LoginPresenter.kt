/*
 * Sends a username and password with the cached base parameters, and passes the outcome to the
 * login view. On success the reply is first stored in GlobalCache as the current user and then
 * handed to the view.
 */
package com.d.m.system.ui.login.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.res.ResLogin
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.ui.login.impl.LoginImpl

import rx.Subscriber

class LoginPresenter : RxPresenter<LoginImpl.View>(), LoginImpl.Presenter {
    override fun login(username: String, password: String) {
        mView!!.showLoading()
        val subscribe = RetrofitHelper.getInstance().getApi()!!
                .login(ReqCreateParams.loginParams(username,password,
                        GlobalCache.getInstance().reqBaseParams))
        toSubscribe(subscribe!!,object : Subscriber<ResLogin>(){
            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                mView!!.hideLoading()

            }

            override fun onNext(t: ResLogin?) {
                // Loading is cleared before branching, so both success and a server error end it.
                mView!!.hideLoading()

                if (t!!.errorCode==0){
                    // The user is saved in GlobalCache before the view is told of the login.
                    GlobalCache.getInstance().saveUser(t)
                    mView!!.initLoginInfo(t)
                }else{
                    // The !! on errorMsg means a failing reply must carry a message.
                    mView!!.showError(t.errorMsg!!)
                }
            }

        })
    }
}
