/*
 * Queries a page of insured related persons and removes one binding. Each flow builds its request
 * parameters with the shared base parameters from GlobalCache and hands the API call to
 * toSubscribe. Both flows report to the view only through onNext and onError, and neither shows a
 * loading indicator.
 */
package com.lanrelio.residentxz.ui.applyevaluate.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.res.ResInsured
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.applyevaluate.impl.SelectInsuredImpl
import rx.Subscriber

/**
 * 查询参保关联人
 */
class SelectInsuredPresenter : RxPresenter<SelectInsuredImpl.View>(), SelectInsuredImpl.Presenter {


    override fun getInsured(userId: String, pageNo: Int, pageSize: Int) {

        // pageNo and pageSize are passed through unchanged, so this method does no paging
        // arithmetic of its own.
        toSubscribe(RetrofitHelper.getInstance().getApi()!!.queryBind(
                ReqCreateParams.queryBind(userId, pageNo, pageSize, GlobalCache.getInstance().reqBaseParams)
        ), object : Subscriber<ResOrderQuery<ResInsured>>() {
            override fun onNext(t: ResOrderQuery<ResInsured>?) {

                // A zero errorCode delivers the whole paged response to insuredInfo; otherwise
                // only the message reaches the view.
                if (t!!.errorCode == 0) {
                    mView!!.insuredInfo(t)
                } else {
                    mView!!.showError(t.errorMsg!!)
                }
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                mView!!.showError(e.toString())

            }

        })
    }

    /**
     * 关联人解绑
    */
    override fun unBind(userId: String, idNo: String) {
        // The binding to remove is identified by userId together with idNo, and a successful
        // result goes to unBindInfo.
        toSubscribe(RetrofitHelper.getInstance().getApi()!!.unbind(
                ReqCreateParams.unbind(userId, idNo, GlobalCache.getInstance().reqBaseParams)
        ), object : Subscriber<ServerResponse>() {
            override fun onNext(t: ServerResponse?) {

                if (t!!.errorCode == 0) {
                    mView!!.unBindInfo(t)
                } else {
                    mView!!.showError(t.errorMsg!!)
                }
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                mView!!.showError(e.toString())

            }

        })
    }
}
