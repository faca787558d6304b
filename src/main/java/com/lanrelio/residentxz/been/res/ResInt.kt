/*
 * Plain holder for one staff entry's fields.
 */
package com.lanrelio.residentxz.been.res

class ResInt {

    var fullname: String? = null
    var gender: String? = null
    var orgName: String? = null
    /**
     * An unset score reads "5" rather than null, unlike the other fields.
     */
    var score: String? = "5"

}
