/*
 * Sets up each screen: onCreate applies a light status bar and the primary color, sets the
 * subclass's `layout()`, registers the activity with AppManager, then calls `initData()`.
 * onDestroy removes it from AppManager again. onResume and onPause keep a visibility flag that
 * gates the shared wait dialog: every `showWaitDialog` overload funnels into the String version,
 * which reuses one ProgressDialog until `hideWaitDialog` dismisses it.
 */
package com.lanrelio.residentxz.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanrelio.residentxz.MainApplication
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.manager.AppManager
import com.lanrelio.residentxz.utils.DialogHelper
import com.lanrelio.residentxz.utils.SharedUtils
import com.lanrelio.residentxz.utils.StatusBarUtils
import com.lanrelio.residentxz.view.DialogControl

/**
 * @describe activity 基类
 */
abstract class BaseActivity : AppCompatActivity(), DialogControl {

    protected var app = MainApplication

    val rxPermissions = RxPermissions(this)

    lateinit var activity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarLightMode(window)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.colorPrimary)
        }
        // The content view is set before `initData()`, so subclasses can look up their views
        // there.
        setContentView(layout())

        activity = this
        // `activity` is assigned just before this, so `isLogin()` and other code using it must not
        // run earlier in onCreate.
        AppManager.appManager.addActivity(activity)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.appManager.finishActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // `isVisible` is true only between onResume and onPause; while false, both showing and
        // hiding the wait dialog do nothing.
        isVisible = true
    }


    override fun onPause() {
        super.onPause()
        isVisible = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }


    //是否登陆
    fun isLogin(): Boolean = !TextUtils.isEmpty(SharedUtils.getString(activity, "userId", ""))

    private var isVisible: Boolean = false

    /**
     * Holds at most one dialog; it is created lazily and cleared only after a successful dismiss.
     */
    private var progressDialog: ProgressDialog? = null

    override fun showWaitDialog(): ProgressDialog? = showWaitDialog(R.string.loading)


    override fun showWaitDialog(resid: Int): ProgressDialog? = showWaitDialog(getString(resid))


    override fun showWaitDialog(message: String): ProgressDialog? {
        // A dialog already on screen makes this return null instead of showing a second one, so
        // callers get null both here and when paused.
        if (progressDialog?.isShowing ?: false) {
            return null
        }
        if (isVisible) {
            //显示的过程可能被隐藏掉了
            if (progressDialog == null)
                // Created only when no dialog is held; an existing one is reused with the new
                // message.
                progressDialog = DialogHelper.getProgressDialog(this, message)
            progressDialog?.let {
                it.setMessage(message)
                it.show()
            }
            return progressDialog
        }
        return null
    }

    override fun hideWaitDialog() {
        if (isVisible) {
            progressDialog?.let {
                try {
                    // If dismiss throws, the exception is printed and `progressDialog` keeps its
                    // reference.
                    it.dismiss()
                    progressDialog = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    protected abstract fun layout(): Int

    protected abstract fun initData()

}
