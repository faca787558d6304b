/*
 * Holds user profile fields on top of ServerResponse.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResUserInfo : ServerResponse() {

    /**
     * Every property is a read-only val set to null, so Kotlin code cannot reassign it.
     */
    val age: String? = null
    val avatar: String? = null
    val fullName: String? = null
    val idcard: String? = null
    /**
     * idcardPic holds a list of strings rather than a single one.
     */
    val idcardPic: List<String>? = null
    val phone: String? = null
    val sex: String? = null
}
