/*
 * Request adding paging, a policyCateagoryId and classify to the shared fields.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqCategory(baseParams: RequestBaseParams) : RequestBaseParams(baseParams){
    /**
     * Paging values stay null until set; no default page or size is applied.
     */
    var pageNo: Int? = null
    var pageSize: Int? = null
    var policyCateagoryId: String? = null
    var classify: String? = null
}
