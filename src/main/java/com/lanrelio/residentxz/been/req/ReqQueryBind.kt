/*
 * Paged request adding userId, pageNo and pageSize to the copied base fields; all three start as
 * null.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqQueryBind(baseParams: RequestBaseParams) : RequestBaseParams(baseParams){
    var userId: String? = null
    var pageNo: Int? = null
    var pageSize: Int? = null
}
