/*
 * Holds one detail record as a response type derived from ServerResponse. It is a flat set of
 * nullable properties, each starting as null, with no logic of its own. A value that was never
 * assigned therefore reads as null, so every reader must check for null before use.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResDetail : ServerResponse() {
    var address: String? = null
    var appointedAssessAddress: String? = null
    var appointedTime: String? = null
    var appointedresult: String? = null
    var assessType: String? = null
    var assessedLevel: String? = null
    var birthDay: String? = null
    /**
     * The only numeric field here. Unlike the text fields it is a nullable Long, so callers must
     * handle null and format it themselves before showing it.
     */
    var completedTime: Long? = null
    var contactIdCard: String? = null
    var contactName: String? = null
    var contactPhone: String? = null
    var createdTime: String? = null
    var detailed: String? = null
    var fullName: String? = null
    var idCard: String? = null
    var pics: List<String>? = null
    /**
     * Unlike pics, this setter is private, so only code inside this class can assign it. Callers
     * just read whatever it holds, which is null by default.
     */
    var idCardPics: List<String>? = null
        private set
    var sex: String? = null
    var telePhone: String? = null

    /**
     * Every property from here down also starts as null and can be set by any caller.
     */
    var wantOrgAddress: String? = null
    var wantOrgName: String? = null
    var refundSum: String? = null
    var refundOrg: String? = null
    var refundTime: String? = null
    var payNo: String? = null
    var insuredState: String? = null
    var cbrzrbl: String? = null
    var nurseInsRelation: String? = null
    var receiveType: String? = null
    var insType: String? = null
    var yhzhycbrgx: String? = null
    var yhkh: String? = null
    var qtsnyy: String? = null
    var orderNo: String? = null
    var payType: String? = null
    var payTime: String? = null
    var payCost: String? = null
    var sfydjz: String? = null
    var fullnameA: String? = null
    var kfm: String? = null
    var kfh: String? = null
    var sqfhly: String? = null
    var sdjdsrq: String? = null
    var appcettype: String? = null
    var applynodeid: String? = null
    var aae010: String? = null
    var aae009: String? = null
    var relationshipInsUser: String? = null
    var snszcxsj: String? = null
    var snszkssj: String? = null
    var snszzt: String? = null
    var snyy: String? = null
    var sqrq: String? = null
    var orderStatus: String? = null
    var szyy: String? = null
    var bab007: String? = null
    var fullnameB:String? = null
    var jddetail:String? = null
    var jjlxr1:String? = null
    var jjlxr1phone:String? = null
    var jjlxr2:String? = null
    var jjlxr2phone:String? = null
    var stopreason1:String? = null
    var nurseInsRelation1:String? = null
    var stoptime:String? = null
    var newAbode:String? = null
    var stopreason:String? = null
}
