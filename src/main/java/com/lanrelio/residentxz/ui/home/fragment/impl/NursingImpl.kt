/*
 * Declares the nursing screen contract: the presenter's getData fetches, and the view receives the
 * result through initDataInfo.
 */
package com.lanrelio.residentxz.ui.home.fragment.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.res.ResOrderQuery

class NursingImpl {
    interface Presenter : BasePresenter<View> {
        fun getData()
    }

    interface View : BaseView {
        fun initDataInfo(data: ResOrderQuery<Any>?)
    }
}
