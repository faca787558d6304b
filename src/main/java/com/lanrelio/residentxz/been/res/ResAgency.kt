/*
 * Response item for a service organisation: contact, address, string coordinates, picture and
 * detail URL.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResAgency : ServerResponse() {
    var orgId: String? = null
    var orgName: String? = null
    var orgType: String? = null
    var managingStaffPhone: String? = null
    var address: String? = null
    //距离
    var score: String? = null
    /**
     * Kept as strings; parse before numeric use.
     */
    var longitude: String? = null
    var latitude: String? = null
    //头像
    var orgpic:String?=null
    //机构详情
    var orgdetailurl:String?=null
}
