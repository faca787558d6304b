/*
 * Request adding phoneNum and tag strings to the base fields copied from baseParams.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqCode(baseParams: RequestBaseParams) : RequestBaseParams(baseParams){
    var phoneNum:String? = null
    var tag:String? = null
}
