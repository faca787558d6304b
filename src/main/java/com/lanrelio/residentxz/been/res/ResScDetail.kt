/*
 * Holds a service detail on top of ServerResponse: the person, the organisation, times, amount and
 * a list of ServiceItems.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResScDetail : ServerResponse() {

    var assessedLevel: String? = null
    var fullName: String? = null
    var idcard: String? = null
    var insuredPic: String? = null
    var orgName: String? = null
    var orgNumber: String? = null
    var orgScore: String? = null
    var orgSite: String? = null
    var orgType: String? = null
    var planTotalTime: String? = null
    var relation: String? = null
    var serviceAmount: String? = null
    /**
     * Null when unset, which is not the same as an empty list, so readers must handle both.
     */
    var serviceItems: List<ServiceItems>? = null
    var serviceTime: String? = null
    var stayTime: String? = null

    /**
     * One service item; all three fields are nullable strings, nursingNum included.
     */
    class ServiceItems {
        var nursingNum: String? = null
        var projectDesc: String? = null
        var projectName: String? = null
    }
}
