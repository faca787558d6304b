/*
 * Holds one insured-person record on top of ServerResponse; every field is a nullable string that
 * starts null and stays null unless something sets it.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResInsured : ServerResponse() {
    var account: String? = null
    var address: String? = null
    var bindTime: String? = null
    var cityCode: String? = null
    var districtCode: String? = null
    var fullname: String? = null
    var gender: String? = null
    var id: String? = null
    var idNo: String? = null
    var insId: String? = null
    var operator: String? = null
    var orderStr: String? = null
    var orgLinks: String? = null
    var relation:String? = null
    var status: String? = null
    var streetCode: String? = null
    /**
     * bindTime and unBindTime are plain strings, so no date parsing happens in this class.
     */
    var unBindTime: String? = null
    var userId: String? = null
}
