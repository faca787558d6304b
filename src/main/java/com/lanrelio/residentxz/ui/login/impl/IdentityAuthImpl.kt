/*
 * Contract between the identity-verification screen and its presenter: the view calls login,
 * userRegister or upLoad, and the presenter reports back through initLoginInfo, registerInfo or
 * upInfo, each taking a nullable result.
 */
package com.lanrelio.residentxz.ui.login.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.req.ReqRegister
import com.lanrelio.residentxz.been.res.ResFiles
import com.lanrelio.residentxz.been.res.ResLogin

/**
 *
 *description：身份验证实体
 */
interface IdentityAuthImpl {
    interface Presenter : BasePresenter<View> {

        fun upLoad(pics:Array<String>)

        fun login(username:String,password: String)

        fun userRegister(register: ReqRegister)
    }

    interface View : BaseView {
        //登录成功
        fun initLoginInfo(data:ResLogin?)
        //注册成功
        fun registerInfo(data:Any?)
        //图片上传返回
        fun upInfo(data:ResFiles?)
    }
}
