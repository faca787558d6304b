/*
 * Request adding account and password strings to the base fields copied from baseParams.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqLogin(baseParams: RequestBaseParams) : RequestBaseParams(baseParams){
    var account:String? = null
    var password:String? = null
}
