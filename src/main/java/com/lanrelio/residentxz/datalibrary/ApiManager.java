/*
 * Keeps one shared ApiService and rebuilds it when the stored server address differs from the one
 * it was built with, using a client with 30-second timeouts and request logging.
 */
package com.lanrelio.residentxz.datalibrary;

import com.lanrelio.residentxz.MainApplication;
import com.lanrelio.residentxz.http.RetrofitLogInterceptor;
import com.lanrelio.residentxz.utils.SharedUtils;
import com.lanrelio.residentxz.utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理：服务地址取设置的 "IP"，未设置时为 Utils.getUrl()；地址改变后重新创建接口
 */
public class ApiManager {

    private static ApiManager instance;

    public ApiService mApi;

    private String baseUrl;

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        // Calling getmApi here rebuilds the service at once if the address changed since the last
        // call.
        instance.getmApi();
        return instance;
    }

    public synchronized ApiService getmApi() {
        String url = SharedUtils.getString(MainApplication.Companion.getInstance(), "IP", Utils.getUrl());
        // Example: the address is A, then B. The call after the change builds a new client and
        // service for B, while any caller still holding the earlier mApi keeps sending to A.
        if (mApi == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new RetrofitLogInterceptor())
                    .build();
            // Retrofit rejects a base URL whose path does not end in '/', so the stored address
            // needs that trailing slash.
            mApi = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Updated only after the build succeeds, so an address that Retrofit rejected is tried
            // again on the next call.
            baseUrl = url;
        }
        return mApi;
    }
}
