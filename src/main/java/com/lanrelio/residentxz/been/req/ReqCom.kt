/*
 * Request adding plan ids, nursingUser1, appraiserId, options and three Int scores to the copied
 * base fields.
 */
package com.lanrelio.residentxz.been.req

import com.lanrelio.residentxz.been.RequestBaseParams

class ReqCom(baseParams: RequestBaseParams) : RequestBaseParams(baseParams){
    var planId:String? = null
    var planDetailId:String? = null
    var nursingUser1:String? = null
    /**
     * The scores are nullable Ints; null means not set, and no range is checked here.
     */
    var serviceQuality1:Int? = null
    var serviceQuality2:Int? = null
    var serviceAttitude1:Int? = null
    var options:String? = null
    var appraiserId:String? = null
}
