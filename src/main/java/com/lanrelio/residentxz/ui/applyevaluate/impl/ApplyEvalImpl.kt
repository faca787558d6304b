/*
 * Presenter-view contract: loadIns takes a name and an ID card, and the view's checkInfo receives
 * a nullable ResApplyEva, mirroring AddFamilyAccountImpl.
 */
package com.lanrelio.residentxz.ui.applyevaluate.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.res.ResApplyEva

interface ApplyEvalImpl {


    interface Presenter : BasePresenter<View> {
        fun loadIns(name: String, idcard: String)

    }


    interface View : BaseView {
        fun checkInfo(data: ResApplyEva?)
    }


}
