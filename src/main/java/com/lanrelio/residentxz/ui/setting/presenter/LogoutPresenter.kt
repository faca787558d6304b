/*
 * Sends a logout request for an account through the shared API and reports the outcome to the
 * attached view. The request is built from the account and the cached base parameters. The loading
 * indicator is shown before the call and hidden on either a response or an error. A view must be
 * attached before logout runs, because mView is dereferenced with !!.
 */
package com.lanrelio.residentxz.ui.setting.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.setting.impl.LogoutImpl
import rx.Subscriber

class LogoutPresenter: RxPresenter<LogoutImpl.View>(), LogoutImpl.Presenter {
    override fun logout(account: String) {
        mView!!.showLoading()
        val api = RetrofitHelper.getInstance().getApi()
        toSubscribe(api!!.logout(ReqCreateParams.logoutParams(account, GlobalCache.getInstance().reqBaseParams)), object : Subscriber<ServerResponse>(){
            override fun onNext(t: ServerResponse?) {
                mView!!.hideLoading()
                // Cached user info is cleared on every response, whether or not the server reports
                // an error code.
                GlobalCache.getInstance().clearUserInfo()
                if (t!!.errorCode != 0) {
                    mView!!.showError(t.errorMsg!!)
                } else {
                    mView!!.logoutInfo(t)
                }
            }

            // Errors only hide the loading indicator, so the view receives no message here.
            override fun onError(e: Throwable?) {
                mView!!.hideLoading()
            }

            override fun onCompleted() {
            }

        })
    }
}
