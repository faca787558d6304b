/*
 * Declares the Retrofit service for the ServerAddress endpoints; Retrofit generates the
 * implementation. Each call returns an RxJava 1 Observable that sends one POST when subscribed and
 * emits the body decoded by the Retrofit instance's converter. All methods except the two uploads
 * are form-encoded and pass the whole request as one caller-built string in the form field params.
 * The two uploads send a caller-built MultipartBody as the raw body. List endpoints decode into
 * ResOrderQuery parameterized by the item type, and plain acknowledgements decode into
 * ServerResponse.
 */
package com.lanrelio.residentxz.http.api

import com.lanrelio.residentxz.been.modle.OrgList
import com.lanrelio.residentxz.been.modle.Weather
import com.lanrelio.residentxz.been.res.ResAdv
import com.lanrelio.residentxz.been.res.ResAdvisory
import com.lanrelio.residentxz.been.res.ResAgency
import com.lanrelio.residentxz.been.res.ResApplyEva
import com.lanrelio.residentxz.been.res.ResCo
import com.lanrelio.residentxz.been.res.ResComment
import com.lanrelio.residentxz.been.res.ResDetail
import com.lanrelio.residentxz.been.res.ResFile
import com.lanrelio.residentxz.been.res.ResFiles
import com.lanrelio.residentxz.been.res.ResInsureInfo
import com.lanrelio.residentxz.been.res.ResInsured
import com.lanrelio.residentxz.been.res.ResList
import com.lanrelio.residentxz.been.res.ResLogin
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.been.res.ResScDetail
import com.lanrelio.residentxz.been.res.ResScInfo
import com.lanrelio.residentxz.been.res.ResUserInfo
import com.lanrelio.residentxz.http.ServerAddress
import com.lanrelio.residentxz.http.ServerResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

interface Api {

    @FormUrlEncoded
    @POST(ServerAddress.cms)
    fun getCode(@Field("params") params: String?): Observable<ServerResponse?>

    @FormUrlEncoded
    @POST(ServerAddress.login)
    fun login(@Field("params") params: String?): Observable<ResLogin?>

    /**
     * Like getCode, this call and the next three decode into plain ServerResponse, so the caller
     * gets back only errorCode and errorMsg.
     */
    @FormUrlEncoded
    @POST(ServerAddress.loginOut)
    fun logout(@Field("params") params: String?): Observable<ServerResponse?>

    @FormUrlEncoded
    @POST(ServerAddress.register)
    fun userRegister(@Field("params") params: String?): Observable<ServerResponse?>

    @FormUrlEncoded
    @POST(ServerAddress.register_validation)
    fun checkCodeInfo(@Field("params") params: String?): Observable<ServerResponse?>

    @FormUrlEncoded
    @POST(ServerAddress.resetPwd)
    fun resetPwd(@Field("params") params: String?): Observable<ServerResponse?>

    @POST(ServerAddress.upload)
    fun uploadPic(@Body body: MultipartBody): Observable<ResFiles?>

    /**
     * Sends the same kind of raw multipart body as uploadPic, but to the avatar path, and decodes
     * the reply as a single ResFile instead of ResFiles.
     */
    @POST(ServerAddress.upload_avatar)
    fun upload_avatar(@Body body: MultipartBody): Observable<ResFile?>

    @FormUrlEncoded
    @POST(ServerAddress.nursing_Org)
    fun nursingOrg(@Field("params") params: String?): Observable<ResOrderQuery<ResAgency>?>

    /**
     * Items are typed Any?, so nothing is mapped into a model class and callers must inspect each
     * item themselves.
     */
    @FormUrlEncoded
    @POST(ServerAddress.nursing_Org_Recommend)
    fun nursingOrgRecommend(@Field("params") params: String?): Observable<ResOrderQuery<Any?>?>

    /**
     * The item type is declared nullable, so Kotlin makes callers handle null entries in the list.
     */
    @FormUrlEncoded
    @POST(ServerAddress.querybind)
    fun queryBind(@Field("params") params: String?): Observable<ResOrderQuery<ResInsured?>?>

    @FormUrlEncoded
    @POST(ServerAddress.bind)
    fun bind(@Field("params") params: String?): Observable<ServerResponse?>

    @FormUrlEncoded
    @POST(ServerAddress.unbind)
    fun unbind(@Field("params") params: String?): Observable<ServerResponse?>

    @FormUrlEncoded
    @POST(ServerAddress.userInfo)
    fun userInfo(@Field("params") params: String?): Observable<ResUserInfo?>

    @FormUrlEncoded
    @POST(ServerAddress.save_record)
    fun save_record(@Field("params") params: String?): Observable<ServerResponse?>

    @FormUrlEncoded
    @POST(ServerAddress.service_submit)
    fun serviceSubmit(@Field("params") params: String?): Observable<ServerResponse?>

    @FormUrlEncoded
    @POST(ServerAddress.service_content_list)
    fun serviceContentList(@Field("params") params: String?): Observable<ResOrderQuery<ResScInfo?>?>

    @FormUrlEncoded
    @POST(ServerAddress.service_content_detail)
    fun scDetail(@Field("params") params: String?): Observable<ResScDetail?>

    @FormUrlEncoded
    @POST(ServerAddress.service_evaluation_list)
    fun serviceEvaluationList(@Field("params") params: String?): Observable<ResOrderQuery<ResComment?>?>

    @FormUrlEncoded
    @POST(ServerAddress.policy_categorys)
    fun policyCategorys(@Field("params") params: String?): Observable<ResOrderQuery<ResAdvisory?>?>

    @FormUrlEncoded
    @POST(ServerAddress.policy_contents_on_category)
    fun policyContentsCategory(@Field("params") params: String?): Observable<ResOrderQuery<ResAdv?>?>

    /**
     * Here the result and its items are declared non-null, so Kotlin asks for no null checks,
     * while the decoded values are not verified against that declaration.
     */
    @FormUrlEncoded
    @POST(ServerAddress.getList)
    fun getList(@Field("params") params: String?): Observable<ResOrderQuery<ResList>>

    @FormUrlEncoded
    @POST(ServerAddress.getDetail)
    fun getDetail(@Field("params") params: String?): Observable<ResDetail>

    @FormUrlEncoded
    @POST(ServerAddress.loadWantOrg)
    fun loadWantOrg(@Field("params") params: String?): Observable<ResOrderQuery<OrgList>>

    @FormUrlEncoded
    @POST(ServerAddress.evaluate)
    fun evaluate(@Field("params") params: String?): Observable<ResCo>

    @FormUrlEncoded
    @POST(ServerAddress.loadIns)
    fun loadIns(@Field("params") params: String?): Observable<ResApplyEva>

    /**
     * Order submission decodes into plain ServerResponse, so the reply carries nothing beyond
     * errorCode and errorMsg.
     */
    @FormUrlEncoded
    @POST(ServerAddress.submitOrder)
    fun submitOrder(@Field("params") params: String?): Observable<ServerResponse?>

    @FormUrlEncoded
    @POST(ServerAddress.InsuredInfo)
    fun insuredInfo(@Field("params") params: String?): Observable<ResInsureInfo>

    /**
     * 获取天气
     */
    @FormUrlEncoded
    @POST(ServerAddress.weather)
    fun weather(@Field("params") params: String?): Observable<Weather>
}
