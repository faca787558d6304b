/*
 * Response item for a policy article, with category, title, images, content, publish state and
 * audit fields, inheriting the common response fields.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResAdv : ServerResponse() {
     var id: String? = null
     var policyCateagoryId: String? = null
     var policyCateagoryName: String? = null
     var policyTitle: String? = null
     var imgUrl: String? = null
     /**
      * Holds several image URLs alongside the single imgUrl.
      */
     var imgUrlList: List<String>? = null
     var policyContent: String? = null
     var publishStatus: String? = null
     var createTime: String? = null
     var createName: String? = null
     var createId: String? = null
     var lastUpdateTime: String? = null
     var lastUpdateId: String? = null
     var detailUrl: String?=null
     var titleImg:String?=null
}
