/*
 * Response carrying only a full name beside the common response fields.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResAvatar : ServerResponse() {
    val fullName: String? = null
}
