/*
 * Request adding an Int score and an orderNo to base fields copied from baseParams.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqCo(baseParams: RequestBaseParams) : RequestBaseParams(baseParams){
    var score:Int? = null
    var orderNo:String? = null
}
