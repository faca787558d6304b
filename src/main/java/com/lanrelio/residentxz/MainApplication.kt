/*
 * Prepares the application process: it installs MultiDex while attaching the base context, then in
 * onCreate publishes the instance, initialises GlobalCache with it and records the screen size in
 * Contancts.
 */
package com.lanrelio.residentxz

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.lanrelio.residentxz.ex.DelegatesExt
import com.lanrelio.residentxz.utils.Contancts
import com.lanrelio.residentxz.utils.DeviceInfo

class MainApplication : Application() {


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        //伴生对象 实例化 instance
        instance = this

        // instance has to be assigned first, because it is passed in here.
        GlobalCache.getInstance().init(instance)

        //获取屏幕分辨率
        Contancts.ScreenWidth = DeviceInfo.getScreenWidth(this)
        Contancts.ScreenHeight = DeviceInfo.getScreenHeight(this)

    }

    companion object {
        var instance: MainApplication by DelegatesExt.notNullSingleValue()
    }
}
