/*
 * Presenter-view contract: getInsured pages through a user's insured entries by pageNo and
 * pageSize, and unBind removes one by insId. Each result reaches the view as a nullable value.
 */
package com.lanrelio.residentxz.ui.applyevaluate.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.res.ResInsured
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.http.ServerResponse

interface SelectInsuredImpl {


    interface Presenter : BasePresenter<View> {
        fun getInsured(userId: String, pageNo: Int, pageSize: Int)
        fun unBind(userId: String, insId: String)

    }


    interface View : BaseView {
        fun insuredInfo(data: ResOrderQuery<ResInsured>?)
        fun unBindInfo(data: ServerResponse?)
    }


}
