/*
 * The dialog stores nothing itself. The caller's listener tells the cancel and confirm buttons
 * apart by view and reads the entered address through ipInfo.
 */
package com.lanrelio.residentxz.ui.login.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.utils.SharedUtils
import com.lanrelio.residentxz.utils.Utils

/**
 * 设置服务器地址：输入框里是现在用的地址（"IP" 设置，没有时为默认地址）；
 * 取消、确定两个按钮都交给调用方的 listener，调用方从 ipInfo 取输入的地址
 */
class SetIpDialog(activity: Activity, private val listener: View.OnClickListener) : Dialog(activity) {

    /**
     * Read live from the input and trimmed each time, so it only works after onCreate has set the
     * layout.
     */
    val ipInfo: String
        get() = findViewById<EditText>(R.id.set_ip_input)!!.text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate and setContentView, because a window feature cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_set_ip)
        findViewById<EditText>(R.id.set_ip_input)!!.setText(SharedUtils.getString(context, "IP", Utils.getUrl()))
        findViewById<View>(R.id.btnCancel)!!.setOnClickListener(listener)
        findViewById<View>(R.id.btnConfirm)!!.setOnClickListener(listener)
    }
}
