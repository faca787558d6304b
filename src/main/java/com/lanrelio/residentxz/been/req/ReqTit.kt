/*
 * Request carrying only a classify value besides the base parameters.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqTit(baseParams: RequestBaseParams) : RequestBaseParams(baseParams) {
    var classify: String? = null
}
