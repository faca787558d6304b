package com.lanrelio.residentxz.been.res

import java.io.Serializable

/**
 * Must stay Serializable along with NursingProjects, because Java serialization also writes the
 * nursingProjects list and fails on any element that is not Serializable.
 */
class ResComment : Serializable {
    var completeItemId: String? = null//订单ID
    var insuredName: String? = null//参保人姓名
    var nurseId: String? = null//护理师ID
    var nurseName: String? = null//护理师姓名
    var nursePhoto: String? = null//护理师头像照片
    var nursingStuts: String? = null//护理项目执行情况
    var opinion: String? = null//意见及想法
    var orgId: String? = null
    var orgName: String? = null//护理机构
    var signOutTime: String? = null//签离时间
    var signTime: String? = null//签到时间
    /**
     * The three scores are strings that default to "0", so an unset score reads as zero rather
     * than null.
     */
    var zydScore: String? = "0"//专业度
    var attitudeScore: String? = "0"//态度
    var orgScore: String? = "0"//机构
    var nursingDate: String? = null//护理日期
    var planDetailId: String? = null//计划明细ID
    var nursinDuration: String? = null //护理时长
    var planId: String? = null //护理计划ID
    var nursingProjects: List<NursingProjects>? = null//护理项目信息集合

    class NursingProjects : Serializable {
        var nursingNum: String? = null//护理次数
        var projectName: String? = null//护理项目名称
        var projectDesc: String? = null//护理项目说明
    }
}
