/*
 * Holds the login result on top of ServerResponse; the token and the user fields are nullable
 * strings that stay null unless set.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResLogin : ServerResponse() {
    var account: String? = null
    var avatar: String? = null
    var fullname: String? = null
    var idNo: String? = null
    var phone: String? = null
    var sex: String? = null
    var token: String? = null
    var userId: String? = null
}
