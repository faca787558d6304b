/*
 * Holds one order row, with every value, age and score included, kept as a nullable string.
 */
package com.lanrelio.residentxz.been.res

import java.io.Serializable

/**
 * Serializable lets a row go through Java serialization, so any added field must be serializable
 * too.
 */
class ResList : Serializable {
    var age: String? = null
    var applyTime: String? = null
    var assessedLevel: String? = null
    var companyNumber: String? = null
    var fullName: String? = null
    var idcard: String? = null
    var orderNo: String? = null
    var orderStatus: String? = null
    var score: String? = null
    var sex: String? = null

}
