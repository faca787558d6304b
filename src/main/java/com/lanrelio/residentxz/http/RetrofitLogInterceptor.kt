/*
 * Added with addInterceptor, so it logs once per call, before and after the rest of the chain. If
 * proceed throws, only the request line appears.
 */
package com.lanrelio.residentxz.http

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 打印请求地址与响应状态
 */
class RetrofitLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Log.d("RetrofitLog", "--> ${request.method()} ${request.url()}")
        val response = chain.proceed(request)
        Log.d("RetrofitLog", "<-- ${response.code()} ${request.url()}")
        return response
    }
}
