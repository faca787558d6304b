/*
 * Shows a centred, untitled dialog with a scrollable HTML body taken from a string resource, and a
 * checkbox that switches the OK button between enabled with the accent colour and disabled with a
 * paler colour. OK passes the checkbox state to the listener registered through
 * setmOnClickListener and then closes the dialog; Cancel only closes it. With no listener
 * registered, OK does nothing.
 */
package com.lanrelio.residentxz.ui.applyevaluate.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.CompoundButton
import com.lanrelio.residentxz.R
import kotlinx.android.synthetic.main.dialog_apply.*

class ApplyDialog(context: Context) : Dialog(context) {
    private var mOnClickListener: OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before any content is set, because window features cannot be requested
        // after setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_apply)
        val window = this.window
        this.setCanceledOnTouchOutside(false)
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        // Line breaks in the resource become <br> tags because HTML rendering would otherwise
        // collapse them into spaces.
        txt_content.text =
            Html.fromHtml(context.resources.getString(R.string.toast).replace("\n", "<br>"))
        window.attributes = layoutParams
        // This lets long text scroll inside the TextView itself.
        txt_content.movementMethod = ScrollingMovementMethod.getInstance()
        ok_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Dismissal sits inside this check, so the dialog stays open until a listener
                // exists.
                if (mOnClickListener != null) {
                    mOnClickListener!!.onBtnClick(check_box.isChecked)
                    dismiss()
                }
            }
        })
        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()

            }
        })
        check_box.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    ok_btn.setTextColor(context.resources.getColor(R.color.colorAccent))
                    ok_btn.isEnabled = true
                } else {
                    ok_btn.isEnabled = false
                    ok_btn.setTextColor(Color.parseColor("#afe7ca"))
                }
            }
        })
    }

    fun setmOnClickListener(mOnClickListener: OnClickListener) {
        this.mOnClickListener = mOnClickListener
    }

    public interface OnClickListener {

        fun onBtnClick(isCheck: Boolean)
    }
}
