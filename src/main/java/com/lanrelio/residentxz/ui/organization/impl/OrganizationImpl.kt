/*
 * Contract between an organization list view, which receives a nullable paged ResAgency result,
 * and its presenter, which requests pages by size and number.
 */
package com.lanrelio.residentxz.ui.organization.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.res.ResAgency
import com.lanrelio.residentxz.been.res.ResOrderQuery

interface OrganizationImpl {

    interface View : BaseView {

        fun dataInfo(data: ResOrderQuery<ResAgency>?)

    }

    interface Presenter : BasePresenter<View> {

        fun getData(pageSize: Int, pageNo: Int)
    }
}
