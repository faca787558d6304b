/*
 * Paged order query for one service object, filtered by status code.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqService(baseParams: RequestBaseParams) : RequestBaseParams(baseParams) {
    var userId: String? = null//服务对象id
    /**
     * Two-digit string, for example 03 for an accepted order.
     */
    var serviceStatus: String? = null//服务状态（01、制定服务计划，02、 等待接单,03、已接单，04、派单关闭， ，08、服务完成，09、取消 ）
    var pageSize: Int? = null//每页多少条
    var pageNo: Int? = null//当前页数
}
