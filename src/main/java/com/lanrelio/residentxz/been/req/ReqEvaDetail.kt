/*
 * Request carrying only an orderNo on top of the base fields copied from baseParams.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqEvaDetail(baseParams: RequestBaseParams) : RequestBaseParams(baseParams){
    var orderNo:String? = null
}
