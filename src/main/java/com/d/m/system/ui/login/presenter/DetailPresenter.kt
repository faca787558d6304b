/*
 * Drives the detail screen's server calls: uploading pictures, fetching candidate organisations,
 * submitting an order and loading an order's detail. Each call takes its base fields from
 * GlobalCache, gets the API from RetrofitHelper and subscribes through toSubscribe from
 * RxPresenter. The reply then goes to a view callback when errorCode is 0, and to showError
 * otherwise. The view must be attached before any call, because every path dereferences mView with
 * !!.
 */
package com.d.m.system.ui.login.presenter

import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.base.RxPresenter
import com.lanrelio.residentxz.been.modle.OrgList
import com.lanrelio.residentxz.been.req.ReqOrder
import com.lanrelio.residentxz.been.res.ResDetail
import com.lanrelio.residentxz.been.res.ResFiles
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.http.ReqCreateParams
import com.lanrelio.residentxz.http.RetrofitHelper
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.applyevaluate.impl.DetailImpl
import com.lanrelio.residentxz.utils.ImageUtil

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import rx.Subscriber

class DetailPresenter :RxPresenter<DetailImpl.View>(),DetailImpl.Presenter{
    /**
     * Builds one multipart body for all pictures and sends it in a single request.
     */
    override fun upLoad(pics: List<String>, type: String) {
        mView!!.showLoading()
        val builder = MultipartBody.Builder()
        // Each picture is compressed first and its compressed path is uploaded. The four base
        // fields are appended again inside the loop, so three pictures give three "file" parts and
        // three copies of each base field.
        for (item in pics){
            val url = ImageUtil.imgCompression(item)
            val file=File(url)
            val fileBody=RequestBody.create(MediaType.parse("multipart/form-data"),file)
            builder.addFormDataPart("file", file.name, fileBody)
                    .addFormDataPart("appId", GlobalCache.getInstance().reqBaseParams.appId)
                    .addFormDataPart("reqToken",GlobalCache.getInstance().reqBaseParams.reqToken)
                    .addFormDataPart("clientInfo",GlobalCache.getInstance().reqBaseParams.clientInfo)
                    .addFormDataPart("sign",GlobalCache.getInstance().reqBaseParams.sign)
        }
        // With an empty list, the body holds no parts at all.
        val subscribe = RetrofitHelper.getInstance().getApi()!!.uploadPic(builder!!.build())
        toSubscribe(subscribe!!,object :Subscriber<ResFiles>(){
            override fun onCompleted() {
            }

            override fun onNext(t: ResFiles?) {
                if (t!!.errorCode==0){
                    // The type argument passes through unchanged, so the view can tell which
                    // upload this reply belongs to.
                    mView!!.upInfo(t,type)
                }else{
                    mView!!.showError(t.errorMsg!!)
                    // On this path the loading indicator is cleared together with the error
                    // message.
                    mView!!.hideLoading()
                }
            }

            override fun onError(e: Throwable?) {
                mView!!.hideLoading()
            }
        }
        )
    }

    /**
     * Shows no loading indicator, unlike the other calls here.
     */
    override fun getWantOrg(receiveType: String, wantDis: String) {
        val subscribe = RetrofitHelper.getInstance().getApi()!!.loadWantOrg(ReqCreateParams.loadWantOrg(receiveType, wantDis, GlobalCache.getInstance().reqBaseParams))
        toSubscribe(subscribe!!,object : Subscriber<ResOrderQuery<OrgList>>(){
            override fun onCompleted() {
            }

            override fun onNext(t: ResOrderQuery<OrgList>?) {
                if (t!!.errorCode==0){
                    mView!!.orgInfo(t!!)
                }else{
                    mView!!.showError(t!!.errorMsg.toString())
                }

            }

            override fun onError(e: Throwable?) {
                // Network failures show the exception's toString text.
                mView!!.showError(e.toString())
            }
        })
    }

    /**
     * The request is built only from the serialised ReqOrder; no base parameters are added here.
     */
    override fun submit(req: ReqOrder) {
        mView!!.showLoading()
        val subscribe = RetrofitHelper.getInstance().getApi()!!.submitOrder(ReqCreateParams.serialParams(req))
        toSubscribe(subscribe!!,object : Subscriber<ServerResponse>(){
            override fun onCompleted() {
            }

            override fun onNext(t: ServerResponse?) {
                    if (t!!.errorCode==0){
                        mView!!.submitInfo(t)
                    }else{
                        mView!!.showError(t.errorMsg.toString())
                    }
                // Runs after either branch, so both outcomes clear the loading state.
                mView!!.hideLoading()
            }

            override fun onError(e: Throwable?) {
                mView!!.showError(e.toString())
                mView!!.hideLoading()
            }

        })
    }

    /**
     * Loads one order's detail by its order number.
     */
    override fun getDetail(orderNo: String) {
        mView!!.showLoading()
        val subscribe = RetrofitHelper.getInstance().getApi()!!.getDetail(ReqCreateParams.getDetail(orderNo,GlobalCache.getInstance().reqBaseParams))
        toSubscribe(subscribe!!,object : Subscriber<ResDetail>(){
            override fun onCompleted() {
            }

            override fun onNext(t: ResDetail?) {
                if (t!!.errorCode==0){
                    mView!!.detailInfo(t)
                }else{
                    mView!!.showError(t.errorMsg.toString())

                }
                mView!!.hideLoading()

            }

            override fun onError(e: Throwable?) {
                // Failures show a fixed network-error message rather than the exception text.
                mView!!.showError("网络异常")
                mView!!.hideLoading()
            }

        })
    }
}
