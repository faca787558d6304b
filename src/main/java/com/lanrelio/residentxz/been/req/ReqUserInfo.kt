/*
 * User info lookup request keyed by the phone-number account.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqUserInfo(baseParams: RequestBaseParams) : RequestBaseParams(baseParams) {
    var account: String? = null//手机号
}
