/*
 * Request for one service work order's detail, identified by its id.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqScDetail(baseParams: RequestBaseParams) : RequestBaseParams(baseParams) {
    var servicePlanId: String? = null//服务工单id
}
