/*
 * Fetches one page of service evaluations and passes the outcome to the attached view. The request
 * is built from the caller's paging and status values plus the shared base parameters from
 * GlobalCache. It is then handed to toSubscribe together with a subscriber that sends either the
 * result or an error message to the view. A view must be attached, since mView is non-null
 * asserted in every callback.
 */
package com.lanrelio.residentxz.ui.comment.fragment.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.res.ResComment
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.ui.comment.fragment.impl.CommentImpl
import rx.Subscriber

class CommentPresenter : RxPresenter<CommentImpl.View>(), CommentImpl.Presenter {

    override fun service(
        userId: String,
        pageSize: Int,
        pageNo: Int,
        serviceStatus: String
    ) {
        // The argument order changes here: getComList takes serviceStatus before pageNo and
        // pageSize, unlike this method's own parameters.
        toSubscribe(RetrofitHelper.getInstance().getApi()!!.serviceEvaluationList(
            ReqCreateParams.getComList(
                userId,
                serviceStatus,
                pageNo,
                pageSize,
                GlobalCache.getInstance().reqBaseParams
            )),
            object : Subscriber<ResOrderQuery<ResComment>>() {
                override fun onNext(o: ResOrderQuery<ResComment>?) {
                    // Error code 0 counts as success; any other code shows the server's errorMsg,
                    // which must then be non-null.
                    if (o!!.errorCode == 0) {
                        mView!!.checkInfo(o)
                    } else {
                        mView!!.showError(o.errorMsg!!)
                    }
                }

                override fun onCompleted() {}


                override fun onError(e: Throwable?) {
                    mView!!.showError(e.toString())
                }
            })
    }

}
