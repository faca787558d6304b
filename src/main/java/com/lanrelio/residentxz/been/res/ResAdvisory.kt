/*
 * Response item for a policy category: name, classify and classNumber values, publish status and
 * creation and update audit fields.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResAdvisory : ServerResponse() {
    var id: String? = null
    var policyCateagoryName: String? = null
    var publishStatus: String? = null
    var createTime: String? = null
    var createName: String? = null
    var createId: String? = null
    var lastUpdateTime: String? = null
    var lastUpdateId: String? = null
    var classify: String? = null
    var classNumber: String? = null
}
