/*
 * Keeps app-wide login and request state in one lazily created instance, backed by an ACache
 * directory opened in init. The user record and user id are held in memory and written to the
 * cache as AES-encrypted strings, then reloaded from the cache when memory is empty. reqBaseParams
 * combines a stored app id, a timestamp token, the client info built in init and an MD5 sign. init
 * must run before any member that touches aCache.
 */
package com.lanrelio.residentxz

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.lanrelio.residentxz.been.RequestBaseParams
import com.lanrelio.residentxz.been.res.ResLogin
import com.lanrelio.residentxz.cache.ACache
import com.lanrelio.residentxz.utils.AES128Utils
import com.lanrelio.residentxz.utils.CommonUtil
import com.lanrelio.residentxz.utils.Constent
import com.lanrelio.residentxz.utils.MD5Util
import java.io.File
import java.util.Date
import java.util.UUID

class GlobalCache private constructor() {
    private var userInfo: ResLogin? = null
    private var userId: String? = null
    private var httpAppId: String? = null
    var httpClientInfo: String? = null
        private set
    internal var aCache: ACache? = null

    /**
     * 返回登录账号
     * @return
     */
    val loginAccount: String?
        get() = aCache!!.getAsString(Constent.KEY_LOGIN_ACCOUNT)

    /**
     * 获取http请求基本参数
     * @return
     */
    val reqBaseParams: RequestBaseParams
        get() {
            // Each read builds a new object, so the token and sign change on every call.
            val result = RequestBaseParams()
            result.appId = getHttpAppId()
            result.reqToken = Date().time.toString()
            result.clientInfo = httpClientInfo
            // The sign is the lowercase MD5 hex of the token text followed by
            // Constent.HTTP_AGGREE.
            result.sign = MD5Util.get().md5Hex(result.reqToken + Constent.HTTP_AGGREE).toLowerCase()
            return result
        }


    /**
     * Looks first in memory, then in the cache, and creates and stores a random UUID only when
     * both are empty, so later reads reuse the same id.
     */
    private fun getHttpAppId(): String? {
        if (TextUtils.isEmpty(httpAppId)) {
            httpAppId = aCache!!.getAsString(Constent.HTTP_APP_ID)
            if (TextUtils.isEmpty(httpAppId)) {
                httpAppId = UUID.randomUUID().toString()
                aCache!!.put(Constent.HTTP_APP_ID, httpAppId)
            }
        }
        return httpAppId
    }

    /**
     * 初始化缓存设置
     */
    fun init(context: Context) {
        try {
            // If ACache.get throws, the error is swallowed and aCache stays null, so later cache
            // calls fail at the !! operator.
            aCache = ACache.get(File(context.filesDir.absolutePath, "datacache"), 50000000, Integer.MAX_VALUE)
        } catch (e: Exception) {
        }

        // For example, SDK 30 with an app version of 1.2 gives "|android_30|1.2".
        val sb = StringBuilder()
        sb.append("|android_")
        sb.append(Build.VERSION.SDK_INT)
        sb.append("|")
        sb.append(CommonUtil.getAppVersion(context))
        httpClientInfo = sb.toString()
        sb.delete(0, sb.length)
    }

    fun saveUser(data: ResLogin?) {
        // A null login is ignored, and the stored user is left unchanged.
        if (data == null)
            return
        userInfo = data
        userId = data.userId
        aCache!!.put(Constent.KEY_USER_INFO, AES128Utils.encrypt(Gson().toJson(userInfo)))
        // The id is stored apart from the record, so getUserId can read it without parsing the
        // JSON.
        aCache!!.put(Constent.KEY_USER_ID, AES128Utils.encrypt(userId))
    }

    fun getUserInfo(): ResLogin? {
        // The cache is read only when memory is empty; empty or undecryptable data leaves the
        // result null.
        if (userInfo == null) {
            var data = aCache!!.getAsString(Constent.KEY_USER_INFO)
            if (!TextUtils.isEmpty(data)) {
                data = AES128Utils.decrypt(data)
                if (!TextUtils.isEmpty(data)) {
                    userInfo = Gson().fromJson(data, ResLogin::class.java)
                    userId = userInfo!!.userId
                }
            }
        }
        return userInfo
    }

    fun getUserId(): String? {
        // An empty id also triggers a reload from the cache.
        if (TextUtils.isEmpty(userId)) {
            val cacheData = aCache!!.getAsString(Constent.KEY_USER_ID)
            if (!TextUtils.isEmpty(cacheData)) {
                userId = AES128Utils.decrypt(cacheData)
            }
        }
        return userId
    }

    /**
     * 清除登录数据
     */
    fun clearUserInfo() {
        aCache!!.remove(Constent.KEY_USER_INFO)
        aCache!!.remove(Constent.KEY_USER_ID)
        // The first-start flag is cleared along with the login data, but the saved login account
        // is kept.
        aCache!!.remove(Constent.KEY_FIRST_START)
        userInfo = null
        userId = null
    }

    /**
     * 保存登录账号
     */
    fun saveLoginAccount(loginAccount: String) {
        aCache!!.put(Constent.KEY_LOGIN_ACCOUNT, loginAccount)
    }

    fun save(key: String, value: String) {
        aCache!!.put(key, value)
    }

    fun getString(key: String): String? {
        return aCache!!.getAsString(key)
    }

    companion object {

        private var globalCache: GlobalCache? = null

        /**
         * Synchronisation ensures that concurrent first calls still create only one instance.
         */
        @Synchronized
        fun getInstance(): GlobalCache {
            if (globalCache == null) {
                globalCache = GlobalCache()
            }
            return globalCache!!
        }
    }
}
