/*
 * Submits a user's content to the save_record endpoint and passes the outcome to the attached
 * view. commit shows a loading state, builds the request parameters with the shared base
 * parameters from GlobalCache, and subscribes through toSubscribe.
 */
package com.lanrelio.residentxz.ui.suggestions.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.suggestions.impl.LeaveImpl

import rx.Subscriber

class LeavePresenter: RxPresenter<LeaveImpl.View>(),LeaveImpl.Presenter {
    override fun commit(userId: String, content: String) {
        mView!!.showLoading()
       toSubscribe(RetrofitHelper.getInstance().getApi()!!.save_record(ReqCreateParams.saveRecord(userId,content, GlobalCache.getInstance().reqBaseParams)), object : Subscriber<ServerResponse>() {
           override fun onCompleted() {

           }

           override fun onError(e: Throwable?) {
              mView!!.hideLoading()
              mView!!.showError(e.toString())
           }

           override fun onNext(t: ServerResponse?) {
               mView!!.hideLoading()
               // An errorCode of 0 means success and passes the response to dataInfo. Any other
               // code shows errorMsg instead. Both paths hide the loading state first.
               if (t!!.errorCode == 0) {
                   mView!!.dataInfo(t)
               } else {
                   mView!!.showError(t.errorMsg!!)
               }
           }
       })
    }
}
