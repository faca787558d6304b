/*
 * Request adding userId, idNo, fullname, relation and gender strings to the shared fields.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

/**
 * Passing baseParams copies its shared fields through the base copy constructor.
 */
class ReqBind(baseParams: RequestBaseParams) : RequestBaseParams(baseParams){
    var userId: String? = null
    var idNo: String? = null
    var fullname: String? = null
    var relation: String? = null
    var gender: String? = null
}
