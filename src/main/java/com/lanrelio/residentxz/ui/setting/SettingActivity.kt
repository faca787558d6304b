/*
 * Settings screen that shows the installed version name, checks for updates and signs the user
 * out. onClick dispatches by view id. Signing out starts an asynchronous logout request and, in
 * the same click, wipes the cached and stored user fields. The request's callback finishes the
 * activity on success and sends failures to showError, which blanks the stored login keys and also
 * finishes.
 */
package com.lanrelio.residentxz.ui.setting

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import com.google.gson.Gson
import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.bean.ResponseBean
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.setting.impl.LogoutImpl
import com.lanrelio.residentxz.ui.setting.presenter.LogoutPresenter
import com.lanrelio.residentxz.utils.SharedUtils
import com.lanrelio.residentxz.utils.UpdateController
import kotlinx.android.synthetic.main.activity_setting.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SettingActivity : RxBaseActivity<LogoutPresenter>(), LogoutImpl.View,
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (v!!.id) {
            // logout() builds its request from GlobalCache's clientInfo synchronously, so it must
            // run before clearUserInfo; the network reply arrives later and closes the screen.
            R.id.exit_account_btn -> {
                logout()
                GlobalCache.getInstance().clearUserInfo()
                // Each field is overwritten with an empty string rather than removed, so later
                // reads see "" for userId, token and the rest.
                SharedUtils.putString(mActivity, "userId", "")
                SharedUtils.putString(mActivity, "account", "")
                SharedUtils.putString(mActivity, "name", "")
                SharedUtils.putString(mActivity, "idNo", "")
                SharedUtils.putString(mActivity, "token", "")
                SharedUtils.putString(mActivity, "sex", "")
                SharedUtils.putString(mActivity, "phone", "")
                SharedUtils.putString(mActivity, "avatar", "")
            }
            R.id.img_back -> finish()
            R.id.lin_verison -> UpdateController(this).checkUpdateInfo(true)
        }
    }

    /**
     * Blanks only the five login keys (not sex, phone or avatar) and closes the screen; the
     * response body is ignored.
     */
    override fun logoutInfo(data: ServerResponse?) {
        SharedUtils.putString(mActivity, "userId", "")
        SharedUtils.putString(mActivity, "account", "")
        SharedUtils.putString(mActivity, "name", "")
        SharedUtils.putString(mActivity, "idNo", "")
        SharedUtils.putString(mActivity, "token", "")
        finish()
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun setPresenter(): LogoutPresenter {
        return LogoutPresenter()
    }

    override fun showLoading() {
        showWaitDialog()
    }

    /**
     * Treats any error as signed out: the message is ignored, the same five keys are blanked and
     * the activity finishes.
     */
    override fun showError(msg: String) {
        SharedUtils.putString(mActivity, "userId", "")
        SharedUtils.putString(mActivity, "account", "")
        SharedUtils.putString(mActivity, "name", "")
        SharedUtils.putString(mActivity, "idNo", "")
        SharedUtils.putString(mActivity, "token", "")
        finish()
    }

    /**
     * This activity handles clicks for all three controls, so onClick must match each id. The
     * version label gets versionName's result, which is null if the lookup fails.
     */
    override fun initData() {
        img_back.setOnClickListener(this)
        exit_account_btn.setOnClickListener(this)
        lin_verison.setOnClickListener(this)
        tx_title.text = "设置"
        version.text = versionName(mActivity)
    }

    override fun layout(): Int {
        return R.layout.activity_setting
    }

    /**
     * Returns null when getPackageInfo throws NameNotFoundException.
     */
    fun versionName(context: Context): String? {
        val manager = context.packageManager
        var name: String? = null
        try {
            val info = manager.getPackageInfo(context.packageName, 0)
            name = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return name
    }

    fun logout() {
        // clientInfo is forced non-null below, so a missing value throws before any request is
        // sent.
        val clientInfo = GlobalCache.getInstance().reqBaseParams.clientInfo

        val info =
            packageManager.getPackageInfo(this.packageName, 0)

        val versionCode = info.versionCode.toString()

        // The header params are built with the R04 code and serialized to JSON for the call; the
        // body is built from clientInfo and the version code.
        val requestParams =
            RequestParams.getRequsetParams(this, "R04")
        val body =
            RequestParams.getRequsetBody(ReqCreateParams.logout(clientInfo!!,
                "", versionCode, ""))
        val api =
            ApiManager.getInstance().getmApi()
        // The request runs on the io scheduler and its callbacks on the main thread, so they can
        // show dialogs and finish the activity directly.
        api.logout(Gson().toJson(requestParams), body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewApiCallback<ResponseBean>() {
                override fun onDataErr(msg: String) {
                    showError(msg)
                }

                override fun onSuccess(result: ResponseBean) {
                    finish()
                }

                override fun onFailure(msg: String) {
                    showError(msg)
                }

                // A token refresh signal calls logout() again, which rebuilds the params and
                // subscribes anew.
                override fun onRefreshToken() {
                    logout()
                }

                override fun onStart() {
                    super.onStart()
                    showWaitDialog()
                }

                override fun onFinish() {
                    hideWaitDialog()
                }

                override fun onExitLogin() {
                }
            })
    }
}
