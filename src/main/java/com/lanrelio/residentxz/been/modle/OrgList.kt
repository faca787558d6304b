/*
 * Holds a nullable orgId and orgName pair; both start as null.
 */
package com.lanrelio.residentxz.been.modle

class OrgList() {
    var orgId:String? = null
    var orgName:String? = null
}
