/*
 * Login contract: the presenter takes a username and password, and the view receives the possibly
 * null login result through initLoginInfo.
 */
package com.lanrelio.residentxz.ui.login.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.res.ResLogin

/**
 *
 *description：登录实体
 */
interface LoginImpl {
    interface Presenter : BasePresenter<View> {

        fun login(username:String,password: String)

    }

    interface View : BaseView {

        fun initLoginInfo(data:ResLogin?)
    }
}
