/*
 * User-profile contract: the presenter loads information for an account and uploads a list of
 * image paths, and the view receives a non-null ResUserInfo and a nullable ResFile from the
 * upload.
 */
package com.lanrelio.residentxz.ui.login.impl

import com.lanrelio.residentxz.base.BasePresenter
import com.lanrelio.residentxz.base.BaseView
import com.lanrelio.residentxz.been.res.ResFile
import com.lanrelio.residentxz.been.res.ResUserInfo

interface UserInfoImpl {
    interface Presenter : BasePresenter<View> {
        //获取用户信息
        fun getUserInfo(account:String)
        //图片上传
        fun uploadPic(pics:List<String>)
    }

    interface View : BaseView {
        //用户信息
        fun userInfo(data:ResUserInfo)
        //图片上传后返回fileID
        fun files(t:ResFile?)
    }
}
