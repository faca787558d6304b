/*
 * Sends the user-info screen's two network requests and reports each outcome to the attached view.
 * Each method calls showLoading, builds a request from the values held in GlobalCache, and hands
 * the API observable to toSubscribe with a Subscriber. A reply with errorCode 0 goes to the view's
 * success callback. Any other code sends errorMsg to showError, and a thrown error sends its
 * toString. mView must be attached before either call, because it is dereferenced with !!.
 */
package com.lanrelio.residentxz.ui.login.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.res.ResFile
import com.lanrelio.residentxz.been.res.ResUserInfo
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.ui.login.impl.UserInfoImpl
import com.lanrelio.residentxz.utils.ImageUtil

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import rx.Subscriber

class UserInfoPresenter : RxPresenter<UserInfoImpl.View>(), UserInfoImpl.Presenter {

    override fun uploadPic(pics: List<String>) {
        mView!!.showLoading()

        val multipart = MultipartBody.Builder()
        // The account and signing fields come from GlobalCache. getUserInfo() must return non-null
        // here, or the call throws before any request is sent.
        multipart.addFormDataPart("account ", GlobalCache.getInstance().getUserInfo()!!.account)
        multipart.addFormDataPart("appId", GlobalCache.getInstance().reqBaseParams.appId)
        multipart.addFormDataPart("reqToken", GlobalCache.getInstance().reqBaseParams.reqToken)
        multipart.addFormDataPart("clientInfo", GlobalCache.getInstance().reqBaseParams.clientInfo)
        multipart.addFormDataPart("sign", GlobalCache.getInstance().reqBaseParams.sign)
        //图片压缩处理
        pics.forEach {
            // Each path goes through imgCompression, and the path it returns is the one that gets
            // uploaded.
            val path = ImageUtil.imgCompression(it)
            val file = File(path)
            val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // All images share the part name "file", so two pics give two parts named file after
            // the five text fields.
            multipart.addFormDataPart("file", file.name, body)
        }

        val api = RetrofitHelper.getInstance().getApi()
        toSubscribe(api!!.upload_avatar(multipart.build()), object : Subscriber<ResFile>() {
            override fun onCompleted() {

            }

            override fun onNext(t: ResFile?) {
                mView!!.hideLoading()
                // t is asserted non-null. Any non-zero errorCode also needs errorMsg to be
                // non-null.
                if (t!!.errorCode == 0) {
                    mView!!.files(t)
                } else {
                    mView!!.showError(t.errorMsg!!)
                }
            }

            override fun onError(e: Throwable?) {
                mView!!.hideLoading()
                mView!!.showError(e.toString())
            }
        })
    }

    override fun getUserInfo(account: String) {
        mView!!.showLoading()
        val api = RetrofitHelper.getInstance().getApi()
        // ReqCreateParams builds the request from the account plus the shared base params.
        toSubscribe(api!!.userInfo(ReqCreateParams.getUserInfo(account, GlobalCache.getInstance().reqBaseParams)), object : Subscriber<ResUserInfo>() {

            override fun onNext(t: ResUserInfo?) {
                mView!!.hideLoading()
                if (t!!.errorCode == 0) {
                    mView!!.userInfo(t)
                } else {
                    mView!!.showError(t.errorMsg!!)
                }
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {
                mView!!.hideLoading()
                mView!!.showError(e.toString())
            }

        })
    }
}
