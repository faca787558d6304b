/*
 * Same shape as ReqIns: only an idcard string added to the copied base fields.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqOrderAttendance(baseParams: RequestBaseParams) : RequestBaseParams(baseParams){
    var idcard:String? = null
}
