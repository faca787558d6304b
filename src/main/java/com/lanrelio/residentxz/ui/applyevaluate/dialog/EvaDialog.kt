/*
 * Shows a centred, untitled dialog with a checkbox, an OK button and two phone numbers. OK reports
 * the checkbox state to the listener set through setmOnClickListener and closes the dialog, but
 * does nothing if no listener is set. Tapping a number opens a confirmation AlertDialog that shows
 * it, and confirming opens the system dialer prefilled with that number.
 */
package com.lanrelio.residentxz.ui.applyevaluate.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanrelio.residentxz.R
import kotlinx.android.synthetic.main.dialog_preparation.*

class EvaDialog(context: Context) : Dialog(context) {
    private var mOnClickListener: OnClickListener? = null
    // Both numbers must be assigned before the dialog is first shown. onCreate copies them into
    // the text views only once, while the click handlers read the fields again at tap time.
    var zgrsphonevalue = ""
    var zgrbphonevalue = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_preparation)
        val window = this.window
        this.setCanceledOnTouchOutside(false)
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
        ok_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mOnClickListener != null) {
                    mOnClickListener!!.onBtnClick(check_box.isChecked)
                    dismiss()
                }
            }
        })
        zgrsphone.text = zgrsphonevalue
        zgrbphone.text = zgrbphonevalue
        zgrsphone.setOnClickListener { showPhone(zgrsphonevalue) }
        zgrbphone.setOnClickListener { showPhone(zgrbphonevalue) }
    }
    // The number is displayed in an inflated dialog_pn view, and the negative button only closes
    // the prompt.
    private fun showPhone(phone: String) {
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_pn, null)
        val tv:TextView = view.findViewById(R.id.tv_phone)
        tv.text = phone
        builder
            .setTitle("确定拨打电话?")
            .setView(view)
        builder.setNegativeButton("取消") { dialog, which ->
            dialog.dismiss()
        }
        builder.setPositiveButton(
            "确定"
        ) { dialog, which ->
            callPhone(phone)
        }.show()
    }
    private fun callPhone(phone: String) {
        // ACTION_DIAL only fills in the dialer, so the user still places the call and no call
        // permission is involved.
        val dialIntent = Intent(Intent.ACTION_DIAL)
        dialIntent.data = Uri.parse("tel:$phone")
        context.startActivity(dialIntent)
    }

    fun setmOnClickListener(mOnClickListener: OnClickListener) {
        this.mOnClickListener = mOnClickListener
    }

    public interface OnClickListener {

        fun onBtnClick(isCheck: Boolean)
    }
}
