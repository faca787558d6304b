/*
 * Response carrying a nullable list of file strings that any caller can set.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResFiles : ServerResponse() {
    var files: List<String>? = null
}
