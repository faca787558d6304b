/*
 * Password-change contract: the presenter fetches a verification code and submits account, new
 * password and code; codeInfo takes a nullable response but updateInfo takes a non-null one.
 */
package com.lanrelio.residentxz.ui.login.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.http.ServerResponse

/**
 *
 * 描述：修改密码接口实体
 */
interface UpdatePwdImpl {
    interface Presenter : BasePresenter<View> {
        //获取验证码
        fun getCode(phoneNum:String,tag:String)

        fun updatePwd(account:String,pwd:String,verifyCode:String)

    }

    interface View : BaseView {

        fun codeInfo(data:ServerResponse?)

        fun updateInfo(data:ServerResponse)
    }
}
