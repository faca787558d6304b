/*
 * Fetches one page of service content entries for a user and passes it to the attached view. The
 * request combines the caller's user id and paging with GlobalCache's base params, and no loading
 * indicator is shown or hidden. An errorCode of 0 delivers the page; any other code or a transport
 * error goes to showError.
 */
package com.lanrelio.residentxz.ui.serve.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.been.res.ResScInfo
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.ui.serve.impl.ServeContentImpl
import rx.Subscriber

class ServeContentPresenter : RxPresenter<ServeContentImpl.View>(), ServeContentImpl.Presenter {
    override fun getList(userId: String, pageSize: Int, pageNo: Int) {
        val api = RetrofitHelper.getInstance().getApi()
        toSubscribe(api!!.serviceContentList(
            ReqCreateParams.getScList(
                userId,
                pageNo,
                pageSize,
                GlobalCache.getInstance().reqBaseParams
            )
        ),
            object : Subscriber<ResOrderQuery<ResScInfo>>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                    mView!!.showError(e.toString())
                }

                override fun onNext(t: ResOrderQuery<ResScInfo>) {
                    // The server's errorCode decides the branch, not the transport: a reply that
                    // arrives with a non-zero code still ends in showError.
                    if (0 == t.errorCode) {
                        mView!!.dataInfo(t)
                    } else {
                        mView!!.showError(t.errorMsg!!)
                    }
                }
            })
    }

}
