/*
 * Implements the evaluation presenter with Retrofit calls passed to toSubscribe: getInfo fetches a
 * page of the user's evaluations and commit submits an evaluation. A response counts as successful
 * only when errorCode is 0; success goes to listInfo or comInfo, while a nonzero code or a
 * transport error goes to showError. commit brackets its request with showLoading and hideLoading,
 * but getInfo shows no loading state.
 */
package com.lanrelio.residentxz.ui.evaluation.fragment.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.req.ReqCo
import com.lanrelio.residentxz.been.res.ResCo
import com.lanrelio.residentxz.been.res.ResList
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.ui.evaluation.fragment.impl.MyEvaluationImpl
import rx.Subscriber

class MyEvaluationPresenter : RxPresenter<MyEvaluationImpl.View>(), MyEvaluationImpl.Presenter {
    override fun getInfo(tag: String?, userId: String?, pageSize: Int, pageNo: Int) {

        // The request builder receives pageNo before pageSize, the reverse of this method's
        // parameter order, together with the shared base parameters from GlobalCache.
        toSubscribe(
                RetrofitHelper.getInstance().getApi()!!.getList(
                        ReqCreateParams.getMyEvalutionList(tag, userId, pageNo, pageSize, GlobalCache.getInstance().reqBaseParams)),
                object : Subscriber<ResOrderQuery<ResList>>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        // Every callback dereferences mView with !!, so the view must still be
                        // attached when the response arrives.
                        mView!!.showError(e.toString())
                    }

                    override fun onNext(t: ResOrderQuery<ResList>?) {
                        if (t!!.errorCode == 0) {
                            mView!!.listInfo(t)
                        } else {
                            mView!!.showError(t.errorMsg!!)
                        }
                    }
                }
        )
    }

    override fun commit(r: ReqCo?) {
        mView!!.showLoading()
        toSubscribe(RetrofitHelper.getInstance().getApi()!!.evaluate(ReqCreateParams.serialParams(r!!)), object : Subscriber<ResCo>() {
            override fun onNext(t: ResCo) {
                // hideLoading runs before the result check so the indicator clears on both the
                // success and the error branch; onError clears it as well.
                mView!!.hideLoading()
                if (t.errorCode == 0) {
                    mView!!.comInfo(t)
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


        });
    }

}
