/*
 * Paged list request for one service object; pageSize and pageNo stay null until set.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqScList(baseParams: RequestBaseParams) : RequestBaseParams(baseParams) {
    var userId: String? = null//服务对象id
    var pageSize: Int? = null//每页多少条
    var pageNo: Int? = null//当前页数
}
