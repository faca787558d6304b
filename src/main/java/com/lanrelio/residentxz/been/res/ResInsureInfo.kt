/*
 * Response holding an insured person's details as nullable strings. Every setter is private, so
 * callers can only read the values, which start as null.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResInsureInfo : ServerResponse() {
    var gender: String? = null
        private set
    var idcard: String? = null
        private set
    /**
     * Age is kept as text, so numeric use needs a null check and parsing.
     */
    var age: String? = null
        private set
    var dwjbh: String? = null
        private set
    var grjbh: String? = null
        private set
    var insuredUnit: String? = null
        private set
    var paymentStatus: String? = null
        private set
    var statePersonnel: String? = null
        private set
    var insDistrict: String? = null
        private set
    var insType: String? = null
        private set
    var fullName: String? = null
        private set
}
