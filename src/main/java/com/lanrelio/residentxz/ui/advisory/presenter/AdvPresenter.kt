/*
 * Fetches one page of policy contents for a classify and category id and hands it to the attached
 * view. The request combines the arguments with the shared base params from GlobalCache and goes
 * to toSubscribe with a subscriber that reports to mView.
 */
package com.lanrelio.residentxz.ui.advisory.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.res.ResAdv
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.ui.advisory.impl.AdvImpl

import rx.Subscriber

class AdvPresenter : RxPresenter<AdvImpl.View>(), AdvImpl.Presenter {
    override fun getList(classify: String, policyCateagoryId: String, pageNo: Int, pageSize: Int) {
        toSubscribe(RetrofitHelper.getInstance().getApi()!!
                .policyContentsCategory(ReqCreateParams.policyContentsCategory(classify, policyCateagoryId, pageNo, pageSize, GlobalCache.getInstance().reqBaseParams)), object : Subscriber<ResOrderQuery<ResAdv>>() {
            override fun onError(e: Throwable?) {
                mView!!.showError(e.toString())
            }

            override fun onNext(t: ResOrderQuery<ResAdv>?) {
                if (t == null) throw NullPointerException()
                // An errorCode of 0 marks success and delivers the whole reply to listInfo; any
                // other code sends the server's errorMsg to showError instead.
                if (t.errorCode == 0) {
                    mView!!.listInfo(t)
                } else {
                    mView!!.showError(t.errorMsg!!)
                }
            }

            override fun onCompleted() {

            }
        })
    }

}
