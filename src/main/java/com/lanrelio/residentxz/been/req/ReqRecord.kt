/*
 * Request carrying recorded text for one service object, built from shared base parameters.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqRecord(baseParams: RequestBaseParams) : RequestBaseParams(baseParams) {
    var userId: String? = null//服务对象id
    var content: String? = null//录音内容文
}
