/*
 * Holds one Retrofit-backed Api client and rebuilds it when the stored server address changes.
 * getInstance uses double-checked locking on the class with a volatile field, and it recreates the
 * helper whenever Constent.isIPChange() reports a change. Construction reads the base URL from the
 * shared setting "IP", falling back to Utils.getUrl(). It then wires a 3-second OkHttp client with
 * logging, Gson conversion and RxJava call adaptation.
 */
package com.lanrelio.residentxz.http

import com.lanrelio.residentxz.MainApplication
import com.lanrelio.residentxz.http.api.Api
import com.lanrelio.residentxz.utils.Constent
import com.lanrelio.residentxz.utils.SharedUtils
import com.lanrelio.residentxz.utils.Utils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitHelper {
    private var api: Api? = null

    companion object {
        @Volatile
        private var mRetrofitHelper: RetrofitHelper? = null

        // Rebuilds the instance when the server address has changed
        fun getInstance(): RetrofitHelper {
            if (mRetrofitHelper == null || Constent.isIPChange()) synchronized(RetrofitHelper::class.java) {
                if (mRetrofitHelper == null || Constent.isIPChange()) {
                    mRetrofitHelper = RetrofitHelper()
                }
            }
            return mRetrofitHelper!!
        }

        /**
         * Returns the current helper without creating one, so getInstance must have run first or
         * the non-null assertion throws.
         */
        fun getRetrofitHelper(): RetrofitHelper {
            return mRetrofitHelper!!
        }
    }


    init {
        val okHttpClient = OkHttpClient.Builder().connectTimeout(3000, TimeUnit.MILLISECONDS)
                .writeTimeout(3000, TimeUnit.MILLISECONDS).readTimeout(3000, TimeUnit.MILLISECONDS)
                .addInterceptor(RetrofitLogInterceptor())
                .build()
        val retrofit = Retrofit.Builder()
                .baseUrl(SharedUtils.getString(MainApplication.instance, "IP", Utils.getUrl()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
        api = retrofit.create(Api::class.java)
    }

    fun getApi(): Api? {
        return api
    }

    /**
     * An Api set here lasts only until getInstance next rebuilds the helper.
     */
    fun setApi(api: Api?) {
        this.api = api
    }

}
