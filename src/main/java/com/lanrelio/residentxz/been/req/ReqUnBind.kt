/*
 * Unbind request naming a user by id and identity card number.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqUnBind(baseParams: RequestBaseParams) : RequestBaseParams(baseParams) {
    var userId: String? = null//用户id
    var idNo: String? = null//身份证号
}
