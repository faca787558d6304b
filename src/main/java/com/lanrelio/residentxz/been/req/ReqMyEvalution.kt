/*
 * Paged request adding pageNo, pageSize, userId and tag to the copied base fields; the paging
 * fields default to null.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqMyEvalution(baseParams: RequestBaseParams) : RequestBaseParams(baseParams){
    var pageNo:Int? = null
    var pageSize:Int? = null
    var userId:String? = null
    var tag:String? = null
}
