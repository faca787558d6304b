/*
 * Defines the contract for the insurance info screen: the presenter fetches by ID card number and
 * the view receives the result.
 */
package com.lanrelio.residentxz.ui.ins.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.res.ResInsureInfo

interface InsImpl{
    interface Presenter : BasePresenter<View>{
        fun getInsInfo(idcard : String)
    }
    interface View : BaseView{
        fun initLoginInfo(data: ResInsureInfo?)
    }
}
