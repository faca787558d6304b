/*
 * Loads three things for an advisory screen through the shared API: weather, the category titles
 * for a classify, and a page of contents within one category. Each method builds its request from
 * its arguments plus the base params kept in GlobalCache, passes it to toSubscribe with its own
 * subscriber, and forwards the result to mView. The list and title replies follow one rule:
 * errorCode 0 delivers the data, anything else shows errorMsg.
 */
package com.lanrelio.residentxz.ui.advisory.presenter

import android.util.Log

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.modle.Weather
import com.lanrelio.residentxz.been.res.ResAdv
import com.lanrelio.residentxz.been.res.ResAdvisory
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.ui.advisory.impl.AdvisoryImpl

import rx.Subscriber

class AdvisoryPresenter : RxPresenter<AdvisoryImpl.View>(), AdvisoryImpl.Presenter {
    override fun getWeather() {
        toSubscribe(RetrofitHelper.getInstance().getApi()!!
                .weather(ReqCreateParams.serialParams(GlobalCache.getInstance().reqBaseParams)), object : Subscriber<Weather>() {
            // Weather failures are only logged; the view gets neither an error message nor a
            // weather callback.
            override fun onError(e: Throwable?) {
                Log.e("adfa", e.toString())
            }

            // The Weather is passed through as received, with no null or error-code check, so
            // weatherInfo can receive null.
            override fun onNext(t: Weather?) {
                mView!!.weatherInfo(t)
            }

            override fun onCompleted() {

            }
        })
    }

    override fun getList(classify: String, policyCateagoryId: String, pageNo: Int, pageSize: Int) {
        toSubscribe(RetrofitHelper.getInstance().getApi()!!
                .policyContentsCategory(ReqCreateParams.policyContentsCategory(classify, policyCateagoryId, pageNo, pageSize, GlobalCache.getInstance().reqBaseParams)), object : Subscriber<ResOrderQuery<ResAdv>>() {
            override fun onError(e: Throwable?) {
                Log.e("error", e.toString())
                mView!!.showError(e.toString())
            }

            override fun onNext(t: ResOrderQuery<ResAdv>?) {
                if (t == null) throw NullPointerException()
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

    /**
     * Requests the category titles for classify; unlike getList it takes no category id and no
     * paging values.
     */
    override fun getTitle(classify: String) {
        toSubscribe(RetrofitHelper.getInstance().getApi()!!
                .policyCategorys(ReqCreateParams.policyCategorys(classify, GlobalCache.getInstance().reqBaseParams)), object : Subscriber<ResOrderQuery<ResAdvisory>>() {


            override fun onError(e: Throwable?) {
                Log.e("error", e.toString())
                mView!!.showError(e.toString())
            }

            override fun onNext(t: ResOrderQuery<ResAdvisory>?) {
                // A null reply is rejected by throwing rather than being passed on to the view.
                if (t == null) throw NullPointerException()
                if (t.errorCode == 0) {
                    mView!!.titleInfo(t)
                } else {
                    mView!!.showError(t.errorMsg!!)
                }
            }

            override fun onCompleted() {

            }
        })
    }

}
