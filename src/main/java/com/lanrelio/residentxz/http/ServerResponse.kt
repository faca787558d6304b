/*
 * Base reply shape: an errorCode that starts at 0 and a nullable errorMsg.
 */
package com.lanrelio.residentxz.http

import java.io.Serializable

open class ServerResponse : Serializable {
    var errorCode = 0
    var errorMsg: String? = null
}
