/*
 * Turns request data into encrypted strings for HTTP calls. Every builder creates a request object
 * around the shared RequestBaseParams and fills its endpoint-specific fields inside a with block.
 * It then passes the object to serialParams, which turns it into JSON with Gson and encrypts that
 * text with AES128Utils. The encrypted string is the last expression of the with block, so it
 * becomes the return value. Results are String? because the encryption result is nullable, and the
 * object keeps no state between calls.
 */
package com.lanrelio.residentxz.http

import com.google.gson.Gson
import com.lanrelio.residentxz.been.RequestBaseParams
import com.lanrelio.residentxz.been.req.ReqBind
import com.lanrelio.residentxz.been.req.ReqCategory
import com.lanrelio.residentxz.been.req.ReqCode
import com.lanrelio.residentxz.been.req.ReqEvaDetail
import com.lanrelio.residentxz.been.req.ReqIns
import com.lanrelio.residentxz.been.req.ReqLogin
import com.lanrelio.residentxz.been.req.ReqMyEvalution
import com.lanrelio.residentxz.been.req.ReqOrderAttendance
import com.lanrelio.residentxz.been.req.ReqQueryBind
import com.lanrelio.residentxz.been.req.ReqRecord
import com.lanrelio.residentxz.been.req.ReqRegister
import com.lanrelio.residentxz.been.req.ReqResetPwd
import com.lanrelio.residentxz.been.req.ReqScDetail
import com.lanrelio.residentxz.been.req.ReqScList
import com.lanrelio.residentxz.been.req.ReqService
import com.lanrelio.residentxz.been.req.ReqTit
import com.lanrelio.residentxz.been.req.ReqUnBind
import com.lanrelio.residentxz.been.req.ReqUserInfo
import com.lanrelio.residentxz.been.req.ReqWantOrg
import com.lanrelio.residentxz.utils.AES128Utils

object ReqCreateParams {

    /**
     * @param obj 请求的类
     */
    fun serialParams(obj: Any): String? = AES128Utils.encrypt(Gson().toJson(obj))

    /**
     * 登录
     */
    fun loginParams(account: String, password: String, requestBase: RequestBaseParams): String? {
        // Inside with, the bare names on the right are the function parameters, which take
        // precedence over the receiver's properties of the same name. The this. prefix on the left
        // is what makes each assignment land on the request object.
        return with(ReqLogin(requestBase)) {
            this.account = account
            this.password = password
            serialParams(this)
        }
    }

    /**
     * 注册
     */
    fun checkCodeParams(data: ReqRegister, requestBase: RequestBaseParams): String? {
        // A new ReqRegister is built around requestBase and the registration values are copied
        // from data into it, so the request carries requestBase together with those copied values.
        return with(ReqRegister(requestBase)) {
            this.account = data.account
            this.verifyCode = data.verifyCode
            this.passwd = data.passwd
            // workPhone is filled from data.account, not from a separate phone value, so both
            // fields are sent with the same string.
            this.workPhone = data.account
            this.idNo = data.idNo
            this.fullname = data.fullname
            serialParams(this)
        }
    }

    /**
     * 注销
     */
    fun logoutParams(account: String, requestBase: RequestBaseParams): String? {
        // Logout reuses the login request type but assigns only account, so password stays as the
        // new ReqLogin holds it.
        return with(ReqLogin(requestBase)) {
            this.account = account
            serialParams(this)
        }
    }

    /**
     * 重置密码
     */
    fun resetPwd(account: String, passwd: String, verifyCode: String, requestBase: RequestBaseParams): String? {
        // The verification code is sent in the same request as the new password.
        return with(ReqResetPwd(requestBase)) {
            this.account = account
            this.passwd = passwd
            this.verifyCode = verifyCode
            serialParams(this)
        }
    }

    /**
     * 获取我的评价列表
     */
    fun getMyEvalutionList(tag: String?, userId: String?, pageNo: Int, pageSize: Int, requestBase: RequestBaseParams): String? {
        // Paging values are set exactly as given, with no check for zero or negative page numbers
        // or sizes.
        return with(ReqMyEvalution(requestBase)) {
            this.userId = userId
            this.tag = tag
            this.pageNo = pageNo
            this.pageSize = pageSize
            serialParams(this)
        }
    }

    /**
     * 获取验证码
     */
    fun getCode(phoneNum: String?, tag: String?, requestBase: RequestBaseParams): String? {
        // phoneNum and tag may be null, and a default Gson instance leaves null fields out of the
        // JSON instead of writing them as null.
        return with(ReqCode(requestBase)) {
            this.phoneNum = phoneNum
            this.tag = tag
            serialParams(this)
        }
    }

    /**
     * 获取人员参保信息
     */
    fun loadIns(idcard: String?, requestBase: RequestBaseParams): String? {
        // Builds the same payload as getInsInfo: a ReqIns holding only the idcard.
        return with(ReqIns(requestBase)) {
            this.idcard = idcard
            serialParams(this)
        }
    }

    /**
     * 获取评价详情
     */
    fun getDetail(orderNo: String?, requestBase: RequestBaseParams): String? {
        return with(ReqEvaDetail(requestBase)) {
            this.orderNo = orderNo
            serialParams(this)
        }
    }

    /**
     * loadWantOrg机构列表
     */
    fun loadWantOrg(receiveType: String?, wantDis: String?, requestBase: RequestBaseParams): String? {
        return with(ReqWantOrg(requestBase)) {
            this.receiveType = receiveType
            this.wantDis = wantDis
            serialParams(this)
        }
    }

    /**
     * 绑定用户数据
     */
    fun bind(userId: String?, name: String?, idcard: String?, relation: String?, gender: String?, requestBase: RequestBaseParams): String? {
        // The parameter names differ from the request fields here: name goes into fullname and
        // idcard goes into idNo.
        return with(ReqBind(requestBase)) {
            this.userId = userId
            this.fullname = name
            this.idNo = idcard
            this.relation = relation
            this.gender = gender
            serialParams(this)
        }
    }

    /**
     * 解绑用户数据
     */
    fun unbind(userId: String?, idNo: String?, requestBase: RequestBaseParams): String? {
        // Unbinding identifies the bound person by userId together with idNo, the same field that
        // bind fills from its idcard argument.
        return with(ReqUnBind(requestBase)) {
            this.userId = userId
            this.idNo = idNo
            serialParams(this)
        }
    }

    /**
     * 查询绑定用户数据
     */
    fun queryBind(userId: String?, pageNo: Int, pageSize: Int, requestBase: RequestBaseParams): String? {
        // Paged like the other list requests, with pageNo and pageSize passed through unchanged.
        return with(ReqQueryBind(requestBase)) {
            this.userId = userId
            this.pageNo = pageNo
            this.pageSize = pageSize
            serialParams(this)
        }
    }


    /**
     * 保存记录
     */
    fun saveRecord(userId: String?, content: String?, requestBase: RequestBaseParams): String? {
        return with(ReqRecord(requestBase)) {
            this.userId = userId
            this.content = content
            serialParams(this)
        }
    }


    /**
     * 获取某栏目下的政策
     */
    fun policyContentsCategory(classify: String?, policyCateagoryId: String?, pageNo: Int, pageSize: Int, requestBase: RequestBaseParams): String? {
        // policyCateagoryId is the field name on ReqCategory, and Gson uses field names as JSON
        // keys unless a serialized-name annotation overrides them, so renaming it could change the
        // key that is sent.
        return with(ReqCategory(requestBase)) {
            this.classify = classify
            this.policyCateagoryId = policyCateagoryId
            this.pageNo = pageNo
            this.pageSize = pageSize
            serialParams(this)
        }
    }

    /**
     * 获取个人信息
     */
    fun getUserInfo(account: String?, requestBase: RequestBaseParams): String? {
        return with(ReqUserInfo(requestBase)) {
            this.account = account
            serialParams(this)
        }
    }

    /**
     * 获取参保信息
     */
    fun getInsInfo(idcard: String?, requestBase: RequestBaseParams): String? {
        // Identical to loadIns: both build a ReqIns with only the idcard set.
        return with(ReqIns(requestBase)) {
            this.idcard = idcard
            serialParams(this)
        }
    }

    /**
     * 获取服务计划列表
     */
    fun getScList(userId: String?, pageNo: Int, pageSize: Int, requestBase: RequestBaseParams): String? {
        return with(ReqScList(requestBase)) {
            this.userId = userId
            this.pageNo = pageNo
            this.pageSize = pageSize
            serialParams(this)
        }
    }

    /**
     * 获取服务计划详情
     */
    fun getScDetail(servicePlanId: String?, requestBase: RequestBaseParams): String? {
        return with(ReqScDetail(requestBase)) {
            this.servicePlanId = servicePlanId
            serialParams(this)
        }
    }

    /**
     * 获取服务订单列表
     */
    fun getComList(userId: String?, serviceStatus: String?, pageNo: Int, pageSize: Int, requestBase: RequestBaseParams): String? {
        return with(ReqService(requestBase)) {
            this.userId = userId
            this.pageNo = pageNo
            this.pageSize = pageSize
            this.serviceStatus = serviceStatus
            serialParams(this)
        }
    }

    /**
     * 护理机构列表
     */
    fun nursingOrg(pageNo: Int, pageSize: Int, requestBase: RequestBaseParams): String? {
        // Reuses ReqService for the nursing-organisation list and sets only the paging values, so
        // userId and serviceStatus keep whatever the new object holds.
        return with(ReqService(requestBase)) {
            this.pageNo = pageNo
            this.pageSize = pageSize
            serialParams(this)
        }
    }

    /**
     * 政策栏目列表
     */
    fun policyCategorys(classify: String, requestBase: RequestBaseParams): String? {
        // classify is non-null here, whereas policyContentsCategory accepts a null classify.
        return with(ReqTit(requestBase)) {
            this.classify = classify
            serialParams(this)
        }
    }


    /**
     * loadIns人参保信息
     */
    fun loadInsParams(idcard: String, requestBase: RequestBaseParams): String? {
        // Although it takes the same idcard as loadIns, this sends a ReqOrderAttendance object, so
        // the JSON shape follows that class.
        return with(ReqOrderAttendance(requestBase)) {
            this.idcard = idcard
            serialParams(this)
        }
    }

}
