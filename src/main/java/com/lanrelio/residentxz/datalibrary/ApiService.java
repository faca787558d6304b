/*
 * Declares one Retrofit method per response type. Every method posts to the same relative path,
 * sends the JSON header as the head query parameter, and sends the prepared body unchanged.
 * Because the path is shared, the method chosen only decides which bean Gson parses the reply
 * into. The serviceNo in head decides what the server does, so head and method must match. Each
 * call returns an RxJava 1 Observable that sends nothing until it is subscribed.
 */
package com.lanrelio.residentxz.datalibrary;

import com.lanrelio.residentxz.datalibrary.bean.ResCodeInfoBean;
import com.lanrelio.residentxz.datalibrary.bean.ResRegisterBean;
import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;
import com.lanrelio.residentxz.datalibrary.model.*;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 业务接口：所有业务走同一地址，报文头（JSON）放在查询参数 head 中，由其中的 serviceNo 区分业务；
 * 业务数据为 {"spacket": "..."}（见 RequestParams）
 */
public interface ApiService {

    /**
     * Resolved against the base URL that ApiManager reads from the "IP" setting, so every request
     * goes to that address plus this segment.
     */
    String PATH = "api";

    @POST(PATH)
    Observable<ResEvCodeInfoBean> getEvStatusCode(@Query("head") String head, @Body RequestBody body);

    /**
     * Sent with serviceNo R31 from ApplyDetailActivity.getR31, with a code table key in the body.
     */
    @POST(PATH)
    Observable<ResCodesBean> getCodes(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResMyEListInfoBean> getMyEvaInfoList(@Query("head") String head, @Body RequestBody body);

    /**
     * Calls typed ResponseBean parse only the common reply fields, with no data payload.
     */
    @POST(PATH)
    Observable<ResponseBean> evaCommit(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResServeDataBean> getServeList(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResSerCoDetailBean> getServeConDetail(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResponseBean> logout(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResArticleListBean> getAriticle(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResEvaluationBean> getEvaluationDesc(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResInsListBean> appInsuredList(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResponseBean> unBind(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResPhonesBean> getPhones(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResMyEvdetailInfoBean> getDetail(@Query("head") String head, @Body RequestBody body);

    /**
     * Sent with R30 from ApplyDetailActivity to load the groups of application materials.
     */
    @POST(PATH)
    Observable<ResApplyFilesBean> getApplyFiles(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResLoadInsBean> loadIns(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResAddInsBean> addInsured(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResponseBean> freebackCommit(@Query("head") String head, @Body RequestBody body);

    /**
     * Parsed into ResTqInfoBean, whose data nests a city and a weather list.
     */
    @POST(PATH)
    Observable<ResTqInfoBean> getTqInfo(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResRecDataBean> getRecData(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResInsInfoBean> getInsInfo(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResHeadPicBean> uploadHeadPic(@Query("head") String head, @Body RequestBody body);

    /**
     * Sent with R02 by RefreshTokenManager. LoginBean.data carries the token that is then used for
     * R08.
     */
    @POST(PATH)
    Observable<LoginBean> appLogin(@Query("head") String head, @Body RequestBody body);

    /**
     * Sent with R08 and the new token by RefreshTokenManager, which stores the returned User.
     */
    @POST(PATH)
    Observable<UserInfoBean> getInformation(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResLoginCodeBean> getVefCode(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResCodeInfoBean> getCodeInfo(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResponseBean> updatePwd(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResRegisterBean> register(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResOrgDataBean> getOrgData(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResAreaInfoBean> getArea(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResSerComDataBean> getServiceCommList(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResponseBean> commentSubmit(@Query("head") String head, @Body RequestBody body);

    /**
     * Sent with R41 from ApplyDetailActivity.getYhInfo.
     */
    @POST(PATH)
    Observable<ResYhInfoBean> getYhInfo(@Query("head") String head, @Body RequestBody body);

    /**
     * Sent with R29 once for each picked image, before the application is submitted.
     */
    @POST(PATH)
    Observable<ResPhotoNewBean> uploadPhotoR29(@Query("head") String head, @Body RequestBody body);

    /**
     * Sent with R19 only after every image has been uploaded.
     */
    @POST(PATH)
    Observable<ResponseBean> submitApply(@Query("head") String head, @Body RequestBody body);

    @POST(PATH)
    Observable<ResVersionInfoBean> checkVersion(@Query("head") String head, @Body RequestBody body);
}
