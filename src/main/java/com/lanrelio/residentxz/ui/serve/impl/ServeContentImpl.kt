/*
 * Pairs a paged list screen with its presenter: the presenter fetches one page for a user and
 * hands the ResOrderQuery of ResScInfo back to the view.
 */
package com.lanrelio.residentxz.ui.serve.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.been.res.ResScInfo

interface ServeContentImpl {
    interface View : BaseView {
        fun dataInfo(data: ResOrderQuery<ResScInfo>)

    }

    interface Presenter : BasePresenter<View> {
        fun getList(userId: String, pageSize: Int, pageNo: Int)
    }
}
