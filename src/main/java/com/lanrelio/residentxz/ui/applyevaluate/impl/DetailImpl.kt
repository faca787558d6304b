/*
 * Presenter-view contract: the presenter submits an order, uploads pictures, fetches organisations
 * and loads order details, and the view has four callbacks, each taking a nullable result.
 */
package com.lanrelio.residentxz.ui.applyevaluate.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.modle.OrgList
import com.lanrelio.residentxz.been.req.ReqOrder
import com.lanrelio.residentxz.been.res.ResDetail
import com.lanrelio.residentxz.been.res.ResFiles
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.http.ServerResponse

interface DetailImpl {


    interface Presenter : BasePresenter<View> {


        fun submit(req: ReqOrder)

        /**
         * The type string also appears on upInfo, so a view can tell which upload a result belongs
         * to.
         */
        fun upLoad(pics: List<String>, type: String)
        fun getWantOrg(receiveType:String, wantDis:String)
        fun getDetail(orderNo: String)

    }


    interface View : BaseView {

        fun submitInfo(data: ServerResponse?)


        fun upInfo(data: ResFiles?, type: String)

        fun orgInfo(data: ResOrderQuery<OrgList>?)
        fun detailInfo(data: ResDetail?)

    }


}
