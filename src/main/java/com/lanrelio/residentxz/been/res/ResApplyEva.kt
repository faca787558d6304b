package com.lanrelio.residentxz.been.res

import com.lanrelio.residentxz.http.ServerResponse

import java.sql.Date

/**
 * Every field is a val that starts as null, so Kotlin code cannot assign them. They change only if
 * filled reflectively.
 */
class ResApplyEva : ServerResponse() {
    // 证件类型
    val certificateType: String? = null
    // 证件号码
    val certificateNumber: String? = null
    // 姓名
    val name: String? = null
    // 性别
    val gender: String? = null
    // 民族
    val nation: String? = null
    // 出生日期
    val birthday: String? = null
    // 户籍地址
    val residenceLocation: String? = null
    // 联系人
    val contactName: String? = null
    // 联系电话
    val contactPhone: String? = null
    // 现住地址
    val nowLocation: String? = null
    // 邮政编码
    val postalcode: String? = null
    // 人员类别
    val personType: String? = null
    // 公司编码
    val companyCode: String? = null
    // 银行名称
    val bankname: String? = null
    // 银行信息
    val bankinfo: String? = null
    // 银行账号
    val bankNumber: String? = null
    // 国家编号
    val countryCode: String? = null
    // 数据来源
    val datasource: String? = null
    // 更新时间
    val updateTime: Date? = null
    // 缴吧号
    val jbNumber: String? = null
    // 参保状态 (01参保，02停保)
    val insStatus: String? = null
    // 参保类型（01城镇基本，02 新农保）
    val insType: String? = null
    // 参保时间
    val insuredDate: String? = null
    // 所属单位信息路径
    val affiliationCompany: String? = null
    // app请求验证信息 1创建、（2验证 、3登录 ）
    val applyType: String? = null
}
