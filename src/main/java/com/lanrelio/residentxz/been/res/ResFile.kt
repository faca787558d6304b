/*
 * Response carrying one nullable file string that only this class can assign.
 */
package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

class ResFile : ServerResponse() {
    var file: String? = null
        private set
}
