/*
 * Holds the fields of an order request as nullable mutable properties, on top of the shared
 * request parameters inherited from RequestBaseParams. A caller builds it from an existing
 * RequestBaseParams instance, then sets only the order fields it needs. Every field it leaves
 * unset stays null. The class has no methods or checks of its own, so whatever code reads it must
 * enforce which fields are required and how values relate.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams
import java.math.BigDecimal
import java.sql.Timestamp

/**
 * The only constructor needs a RequestBaseParams, which it passes to the superclass constructor,
 * so an order request cannot be created without one.
 */
class ReqOrder(baseParams: RequestBaseParams) : RequestBaseParams(baseParams) {

    var appleyUserId: Long? = null
    var appleyUserIdNo: String? = null
    var appleyUserName: String? = null
    var applyExpertStatus: Int? = null
    var applyFrom: Int? = null
    /**
     * The applicant's coordinates are typed Double here, while the appointed location further down
     * keeps its latitude and longitude as String, so moving values between the two needs explicit
     * parsing.
     */
    var applyLatitude: Double? = null
    var applyLongitude: Double? = null
    var applyReAssess: Int? = null
    var applyRemark: String? = null
    var applyUserIp: String? = null
    var appointedAddress: String? = null
    /**
     * The appointed* and appointedAssess* properties form two separate address groups, each with
     * its own province, city, district, region id, address text and time.
     */
    var appointedAssUserTime: Timestamp? = null
    var appointedAssessAddress: String? = null
    var appointedAssessCity: String? = null
    var appointedAssessDistrict: String? = null
    var appointedAssessProvince: String? = null
    var appointedAssessRegionId: Int? = null
    var appointedCity: String? = null
    var appointedDistrict: String? = null
    var appointedLatidude: String? = null
    var appointedLongitude: String? = null
    var appointedProvince: String? = null
    var appointedRegionId: Int? = null
    var appointedTime: Timestamp? = null
    var assessCompletedTime: Timestamp? = null
    /**
     * File references are held as lists of strings; null and an empty list stay distinct values.
     */
    var assessFile: List<String>? = null
    var assessName: String? = null
    var assessOrgId: Long? = null
    var assessOrgName: String? = null
    /**
     * The signing period uses java.sql.Date, which carries no time of day, unlike the Timestamp
     * fields.
     */
    var assessSignedBegin: java.sql.Date? = null
    var assessSignedEnd: java.sql.Date? = null
    var assessUserId: Long? = null
    var assessedLevel: Int? = null
    var assessedScore: Int? = null
    var attendanceStatus: Int? = null
    var attendanceType: Int? = null
    var avatar: String? = null
    var completedTime: Timestamp? = null
    var contactIdcard: String? = null
    var contactName: String? = null
    var contactPhone: String? = null
    var contactSex: String? = null
    var createdTime: Timestamp? = null
    var createdUserId: Long? = null
    var createdUserName: String? = null
    var durationMinute: Int? = null
    var familyDoctorCompany: String? = null
    var familyDoctorName: String? = null
    var familyDoctorPhone: String? = null
    var fullnameA: String? = null
    var handicapped: Int? = null
    var idCadFile: List<String>? = null
    var insDistrict: String? = null
    var insPhone: String? = null
    var insStatus: Int? = null
    var insType: Int? = null
    var isComplaints: Int? = null
    var isCompleted: Int? = null
    var isFollowAssess: Int? = null
    /**
     * This is typed String, whereas the similar applyReAssess and isFollowAssess are Int.
     */
    var isReAssess: String? = null
    var jdappointedAddress: String? = null
    var lastAssessName: String? = null
    var lastAssessUserId: Long? = null
    var nurseInsRelation: String? = null
    /**
     * Money values use BigDecimal so amounts keep exact decimal digits; nothing in this class
     * links orderCost to the three cost parts declared at the end.
     */
    var orderCost: BigDecimal? = null
    var orderNo: String? = null
    var orderStatus: Int? = null
    var paperRecordStatus: Int? = null
    var protocolId: Long? = null
    var reAssessOrderNo: String? = null
    var receiveCutOffTime: Timestamp? = null
    var receiveTime: Timestamp? = null
    var receiveType: Int? = null
    var special: Int? = null
    var street: String? = null
    var updatedTime: Timestamp? = null
    var userIdA: Long? = null
    var userIdB: Long? = null
    var userNum: String? = null
    var verifiedAt: Timestamp? = null
    var verifiedComment: String? = null
    var verifiedStauts: Int? = null
    var verifiedUserId: Long? = null
    var verifiedUserName: String? = null
    var aae009: String? = null
    var aae010: String? = null
    var bab007: String? = null
    var complaints: String? = null
    var fullname: String? = null
    var idcard: String? = null
    var sex: String? = null
    var medicalInsuranceId: String? = null
    var nurseInsRelation1: String? = null
    var wantOrg:String? = null
    var wantOrgName:String? = null
    var relationshipInsUser:String? = null
    var orderCostFromGov:BigDecimal? = null
    var orderCostFromMyself:BigDecimal? = null
    var orderCostFromOther:BigDecimal? = null
}
