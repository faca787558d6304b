/*
 * Presenter for changing a password: it requests a verification code and submits the account, new
 * password and code. Both requests go through the shared Retrofit API with the cached base request
 * parameters. Both methods show loading first and hide it in onNext and onError. For either one,
 * errorCode 0 passes the response to the view and any other code shows errorMsg.
 */
package com.lanrelio.residentxz.ui.login.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.login.impl.UpdatePwdImpl
import rx.Subscriber

/**
 *
 * 描述：修改密码
 */
class UpdatePwdPresenter : RxPresenter<UpdatePwdImpl.View>(), UpdatePwdImpl.Presenter {

    override fun updatePwd(account: String, pwd: String, verifyCode: String) {
        mView!!.showLoading()
        var resetPwd = RetrofitHelper.getInstance().getApi()!!.resetPwd(ReqCreateParams.resetPwd(account, pwd, verifyCode, GlobalCache.getInstance().reqBaseParams))
        toSubscribe(resetPwd, object : Subscriber<ServerResponse>() {
            override fun onNext(t: ServerResponse?) {
                mView!!.hideLoading()
                // t!! throws on a null response, and after it t is smart-cast to non-null, which
                // updateInfo requires.
                if (0 == t!!.errorCode) {
                    mView!!.updateInfo(t)
                } else {
                    mView!!.showError(t.errorMsg!!)
                }
            }

            // A failed request only hides loading, and no error message reaches the view, unlike
            // in IdentityAuthPresenter.
            override fun onError(e: Throwable?) {
                mView!!.hideLoading()
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * 获取验证码
     */
    override fun getCode(phoneNum: String, tag: String) {
        mView!!.showLoading()
        var getCode = RetrofitHelper.getInstance().getApi()!!.getCode(ReqCreateParams.getCode(phoneNum, tag, GlobalCache.getInstance().reqBaseParams))
        toSubscribe(getCode, object : Subscriber<ServerResponse>() {
            override fun onNext(t: ServerResponse?) {
                mView!!.hideLoading()
                if (0 == t!!.errorCode) {
                    mView!!.codeInfo(t)
                } else {
                    mView!!.showError(t.errorMsg!!)
                }
            }

            // As in updatePwd, the error is dropped after loading is hidden.
            override fun onError(e: Throwable?) {
                mView!!.hideLoading()

            }

            override fun onCompleted() {
            }
        })
    }


}
