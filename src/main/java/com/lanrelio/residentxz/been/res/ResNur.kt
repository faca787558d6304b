/*
 * Holds an organisation name and its score, both as nullable strings.
 */
package com.lanrelio.residentxz.been.res

class ResNur {
    var orgName: String? = null
    var score: String? = null
}
