/*
 * Password reset request: phone account, new password and verification code on top of base
 * parameters.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqResetPwd(baseParams: RequestBaseParams) : RequestBaseParams(baseParams) {
    var account: String? = null//手机号
    var passwd: String? = null//重置后的密码
    var verifyCode: String? = null//验证码
}
