/*
 * Fetches one page of nursing organizations through the Retrofit API and routes the reply to the
 * attached view. A zero errorCode hands the page to dataInfo; any other code shows errorMsg, and a
 * stream error shows the exception text.
 */
package com.lanrelio.residentxz.ui.organization.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.res.ResAgency
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.ui.organization.impl.OrganizationImpl
import rx.Subscriber

@Suppress("NAME_SHADOWING")
class OrganizationPresenter :RxPresenter<OrganizationImpl.View>(), OrganizationImpl.Presenter{



    override fun getData(pageSize: Int, pageNo: Int) {
        // Arguments go to ReqCreateParams.nursingOrg with the page number first and then the page
        // size, along with the shared base request parameters from GlobalCache.
        val observable = RetrofitHelper.getInstance().getApi()!!.nursingOrg(ReqCreateParams.nursingOrg(pageNo,pageSize,GlobalCache.getInstance().reqBaseParams))

        toSubscribe(observable,object :Subscriber<ResOrderQuery<ResAgency>>(){
            override fun onCompleted() {

            }
            override fun onError(e: Throwable?) {
                mView!!.showError(e.toString())
            }
            override fun onNext(ret: ResOrderQuery<ResAgency>?) {
                if(ret!!.errorCode == 0){
                    mView!!.dataInfo(ret)
                }else{
                    mView!!.showError(ret.errorMsg!!)
                }
            }

        })

    }

}
