/*
 * Shows a centered, untitled notice dialog with a scrollable HTML body from R.string.toast, a
 * checkbox and an OK button; tapping OK hands the checkbox state to the listener from
 * setmOnClickListener and closes the dialog.
 */
package com.lanrelio.residentxz.ui.evaluation.fragment.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.lanrelio.residentxz.R

class ScoreDialog(context: Context) : Dialog(context) {


    /**
     * 监听器
     */
    private var mOnClickListener: OnClickListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        //去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_score)
        val window = window
        setCanceledOnTouchOutside(false)
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER//调整窗口的位置
        var txt_content = findViewById<AppCompatTextView>(R.id.txt_content)
        // Newlines become <br> because Html.fromHtml treats a raw newline as plain whitespace, so
        // "a\nb" would otherwise show as "a b".
        txt_content.text = Html.fromHtml(context.resources.getString(R.string.toast).replace("\n","<br>"))
        // Assigning the attributes back is what applies the CENTER gravity to the window.
        window.attributes = lp

        var mTextView = findViewById<AppCompatTextView>(R.id.txt_content)
        mTextView.movementMethod = ScrollingMovementMethod.getInstance()
        findViewById<Button>(R.id.ok_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no listener set, the tap is ignored and the dialog stays open.
                if (null != mOnClickListener) {
                    mOnClickListener!!.onBtnClick(findViewById<CheckBox>(R.id.check_box).isChecked)
                    dismiss()
                }
            }

        })
    }

    /**
     * 设置按钮监听器
     */
    fun setmOnClickListener(mOnClickListener: OnClickListener) {
        this.mOnClickListener = mOnClickListener
    }

    /**
     * 自定义按钮点击监听
     */
    interface OnClickListener {
        fun onBtnClick(isCheck: Boolean)
    }

}
