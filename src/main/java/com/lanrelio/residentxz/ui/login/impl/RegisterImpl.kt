/*
 * Registration contract: the presenter requests a verification code for a phone number and checks
 * a submitted ReqRegister, and answers the view through codeInfo and checkInfo with nullable
 * ServerResponse values.
 */
package com.lanrelio.residentxz.ui.login.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.req.ReqRegister
import com.lanrelio.residentxz.http.ServerResponse

/**
 *
 *description：注册实体
 */
interface RegisterImpl {

    interface Presenter : BasePresenter<View> {
        //获取验证码
        fun getCode(phoneNum:String,tag:String)

        fun checkCode(register: ReqRegister)


    }

    interface View : BaseView {
        fun codeInfo(data:ServerResponse?)

        fun checkInfo(data:ServerResponse?)


    }
}
