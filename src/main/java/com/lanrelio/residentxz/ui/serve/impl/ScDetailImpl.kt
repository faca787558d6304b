/*
 * Pairs a service plan detail screen with its presenter: the presenter loads one plan by id and
 * hands the ResScDetail back to the view.
 */
package com.lanrelio.residentxz.ui.serve.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.res.ResScDetail

interface ScDetailImpl {
    interface View : BaseView {
        fun dataInfo(data: ResScDetail)

    }

    interface Presenter : BasePresenter<View> {
        fun getList(servicePlanId: String)
    }
}
