/*
 * Registration request: copies the shared base parameters, then holds account, password, code,
 * identity details and ID photo URLs.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

import java.io.Serializable

/**
 * Also Serializable, so instances can go through Java serialization.
 */
class ReqRegister(baseParams: RequestBaseParams) : RequestBaseParams(baseParams),Serializable {
    var account: String? = null//手机号
    var passwd: String? = null//密码
    var verifyCode: String? = null//验证码
    var fullname: String? = null//姓名
    var idNo: String? = null//身份证号
    var workPhone: String? = null//工作电话
    var idcadUrls: List<String>? = null//身份证照片URL
}
