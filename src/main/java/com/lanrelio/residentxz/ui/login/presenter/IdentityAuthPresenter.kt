/*
 * Presenter for the identity-verification screen: it sends login, registration and ID-card image
 * upload requests through the shared Retrofit API and passes the results to the attached view.
 * Each request goes through toSubscribe with an rx Subscriber. In that Subscriber, onNext treats
 * errorCode 0 as success and shows errorMsg otherwise, and onError shows the exception text.
 * Callbacks dereference mView with !!, so a view must be attached while a request is in flight.
 */
package com.lanrelio.residentxz.ui.login.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.req.ReqRegister
import com.lanrelio.residentxz.been.res.ResFiles
import com.lanrelio.residentxz.been.res.ResLogin
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.login.impl.IdentityAuthImpl
import com.lanrelio.residentxz.utils.ImageUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Subscriber

class IdentityAuthPresenter : RxPresenter<IdentityAuthImpl.View>(), IdentityAuthImpl.Presenter {

    /**
     * Username and password are sent with the cached base request parameters; loading is hidden in
     * onNext and onError but is not shown here.
     */
    override fun login(username: String, password: String) {
        toSubscribe(RetrofitHelper.getInstance().getApi()!!.login(ReqCreateParams.loginParams(username, password, GlobalCache.getInstance().reqBaseParams)), object : Subscriber<ResLogin>() {
            override fun onNext(t: ResLogin?) {
                mView!!.hideLoading()
                // A null response throws here. errorCode 0 means success, and only then is the
                // user cached; any other code shows errorMsg, which must be non-null.
                if (0 == t!!.errorCode) {
                    // The user is cached before initLoginInfo runs, so the cache is already
                    // updated when the view is told.
                    GlobalCache.getInstance().saveUser(t)
                    mView!!.initLoginInfo(t)
                } else {
                    mView!!.showError(t.errorMsg!!)
                }
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                mView!!.hideLoading()
                // e is nullable, and Kotlin's toString on a null reference gives the text null
                // instead of throwing.
                mView!!.showError(e.toString())
            }

        })
    }

    /**
     * The whole ReqRegister is serialized into the request, and no cached base parameters are
     * added here, unlike login.
     */
    override fun userRegister(register: ReqRegister) {
        toSubscribe(RetrofitHelper.getInstance().getApi()!!.userRegister(ReqCreateParams.serialParams(register)), object : Subscriber<ServerResponse>() {
            override fun onError(e: Throwable?) {
                mView!!.hideLoading()
                mView!!.showError(e.toString())
            }

            override fun onNext(t: ServerResponse?) {
                // On success loading is not hidden here; only failure and onError call
                // hideLoading.
                if (0 == t!!.errorCode) {
                    mView!!.registerInfo(t)
                } else {
                    mView!!.hideLoading()
                    mView!!.showError(t.errorMsg!!)
                }
            }

            override fun onCompleted() {

            }
        })
    }

    /**
     * All pictures go into one multipart request.
     */
    override fun upLoad(pics: Array<String>) {
        mView!!.showLoading()
        val builder = MultipartBody.Builder()
        builder.addFormDataPart("fileDir", "user/idCard")
        for (item in pics) {
            // Each picture is compressed first, and the returned path, not the original, is
            // uploaded.
            val filePath = ImageUtil.imgCompression(item)
            val file = File(filePath)
            val requestBodyFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // These fields are added inside the loop, so with two pictures appId, reqToken,
            // clientInfo and sign each appear twice in the body.
            builder.addFormDataPart("file", file.name, requestBodyFile)
                    .addFormDataPart("appId", GlobalCache.getInstance().reqBaseParams.appId)
                    .addFormDataPart("reqToken", GlobalCache.getInstance().reqBaseParams.reqToken)
                    .addFormDataPart("clientInfo", GlobalCache.getInstance().reqBaseParams.clientInfo)
                    .addFormDataPart("sign", GlobalCache.getInstance().reqBaseParams.sign)
        }

        // Because fileDir is always added, the body has a part even for an empty array, and
        // MultipartBody.Builder.build does not throw for lack of parts.
        toSubscribe(RetrofitHelper.getInstance().getApi()!!.uploadPic(builder.build()), object : Subscriber<ResFiles>() {
            override fun onError(e: Throwable?) {
                mView!!.hideLoading()
                mView!!.showError(e.toString())
            }

            override fun onNext(t: ResFiles?) {
                if (0 == t!!.errorCode) {
                    mView!!.upInfo(t)
                } else {
                    mView!!.hideLoading()
                    mView!!.showError(t.errorMsg!!)
                }
            }

            override fun onCompleted() {

            }
        })
    }
}
