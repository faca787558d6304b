/*
 * Holds the fields that every request shares. The secondary constructor copies them from an
 * existing instance, so each subclass starts prefilled.
 */
package com.lanrelio.residentxz.been

open class RequestBaseParams() {
    var appId: String? = null
    var reqToken: String? = null
    var sign: String? = null
    var clientInfo: String? = null
    var language: String = "zhcn"
    var app_token: String? = ""

    /**
     * Copies appId, reqToken, sign, clientInfo and app_token; language is not copied and keeps its
     * default.
     */
    constructor(baseParams: RequestBaseParams):this(){
        this.appId = baseParams.appId
        this.reqToken = baseParams.reqToken
        this.sign = baseParams.sign
        this.clientInfo = baseParams.clientInfo
        this.app_token = baseParams.app_token
    }
}
