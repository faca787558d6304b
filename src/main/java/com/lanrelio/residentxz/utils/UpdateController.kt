/*
 * Checks the server for a newer app version and offers it to the user. checkUpdateInfo sends the
 * installed version code and name on an IO thread and handles the reply on the main thread. It
 * calls showUpdate when the server's a0103 exceeds the installed code, and showUpdate opens the
 * a0109 address with ACTION_VIEW. The "up to date" and error toasts appear only on a manual check,
 * so an automatic check stays silent unless there is an update.
 */
package com.lanrelio.residentxz.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResVersionInfoBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 版本更新检查：A0110 为 10 时强制升级，其它可选择升级
 */
class UpdateController(private val context: Context) {

    /**
     * @param manual 手动检查时，已是最新版本或出错也提示
     */
    fun checkUpdateInfo(manual: Boolean) {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionCode = info.versionCode
        val head = RequestParams.getRequsetParamsCheckVer("A01", versionCode.toString())
        val body = RequestParams.getRequsetBody(ReqCreateParams.checkVersion(versionCode.toString(), info.versionName))
        ApiManager.getInstance().getmApi().checkVersion(Gson().toJson(head), body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewApiCallback<ResVersionInfoBean>() {
                override fun onSuccess(result: ResVersionInfoBean) {
                    val data = result.data
                    // Example: with installed code 12, an a0103 of 13 shows the dialog. An a0103
                    // of 12, or a reply without data, counts as up to date.
                    if (data != null && data.a0103 > versionCode) {
                        showUpdate(data)
                    } else if (manual) {
                        toast("已是最新版本")
                    }
                }

                override fun onDataErr(msg: String) {
                    if (manual) toast(msg)
                }

                override fun onFailure(msg: String) {
                    if (manual) toast(msg)
                }

                // Runs the whole check again with the same manual flag, rebuilding the header and
                // body from the package info.
                override fun onRefreshToken() {
                    checkUpdateInfo(manual)
                }

                override fun onExitLogin() {
                }

                override fun onFinish() {
                }
            })
    }

    private fun showUpdate(data: ResVersionInfoBean.DataBean) {
        // Only an a0110 of exactly 10 forces the update. The dialog then can't be cancelled and
        // has no later button, so the update button is the only way out.
        val forced = data.a0110 == 10
        val builder = AlertDialog.Builder(context)
            .setTitle("发现新版本")
            .setMessage(data.a0104)
            .setCancelable(!forced)
            .setPositiveButton("立即更新") { _, _ ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.a0109)))
            }
        if (!forced) {
            // A null listener still closes the dialog when the button is tapped.
            builder.setNegativeButton("以后再说", null)
        }
        builder.show()
    }

    private fun toast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
