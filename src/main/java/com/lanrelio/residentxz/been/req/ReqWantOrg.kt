/*
 * Organisation search request by distance and a two-digit service receive type.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqWantOrg(baseParams: RequestBaseParams) : RequestBaseParams(baseParams) {
    var wantDis: String? = null//距离
    var receiveType: String? = null//01:居家上门 02:集中居家
}
