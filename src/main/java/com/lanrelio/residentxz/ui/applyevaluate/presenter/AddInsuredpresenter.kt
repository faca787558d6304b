/*
 * Sends one request that adds an insured related person for a user and routes the outcome to the
 * attached view. The loading indicator is shown before the call and hidden in both onNext and
 * onError, so either callback clears it.
 */
package com.lanrelio.residentxz.ui.applyevaluate.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.applyevaluate.impl.AddInsuredImpl
import rx.Subscriber

/**
 * 添加参保关联人
 */
class AddInsuredpresenter : RxPresenter<AddInsuredImpl.View>(), AddInsuredImpl.Presenter {
    override fun addInsured(userId: String, name: String, idcard: String, relation: String, gender: String) {

        mView!!.showLoading()
        toSubscribe(RetrofitHelper.getInstance().getApi()!!.bind(
                ReqCreateParams.bind(userId, name, idcard, relation, gender, GlobalCache.getInstance().reqBaseParams)
        ), object : Subscriber<ServerResponse>() {
            override fun onNext(t: ServerResponse?) {
                mView!!.hideLoading()
                // An errorCode of 0 is the only case treated as success; any other code passes the
                // server's errorMsg to the view instead.
                if (t!!.errorCode == 0) {
                    mView!!.addInsuredInfo(t)
                } else {
                    mView!!.showError(t.errorMsg!!)
                }
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                mView!!.hideLoading()
                mView!!.showError(e.toString())
            }

        })
    }
}
