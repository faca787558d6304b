/*
 * Response carrying a single score string beside the common response fields.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResCo : ServerResponse() {
    var score: String? = null
}
