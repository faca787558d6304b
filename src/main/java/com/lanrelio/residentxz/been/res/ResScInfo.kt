/*
 * Holds a person's details and a plan identifier as nullable strings.
 */
package com.lanrelio.residentxz.been.res

class ResScInfo {

    /**
     *
     * 参保人信息（姓名，身份证号，头像，关系）
     * 方案ID
     *
     */

    var fullName: String? = null
    var idcard: String? = null
    var insuredPic: String? = null
    var relation: String? = null
    /**
     * servicePlanId is kept as a string, not a number.
     */
    var servicePlanId: String? = null
}
