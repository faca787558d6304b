/*
 * Loads a list of codes and lets the user pick from it in a dialog. The pick is written back into
 * ApplyDetailActivity's form. Each code entry supplies a label (r3103) and a value (r3102). The
 * r3101 argument decides three things: single or multiple choice, which activity field gets the
 * value, and which form rows are shown or cleared. A wait dialog opens in onStart and closes in
 * onFinish. Errors go to showError, and a token refresh repeats the same getR31 call.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.model.ResCodesBean

/**
 * selectTempValue is the text view that shows the chosen label or labels. title becomes the dialog
 * title.
 */
class ApplyDetailActivityGetR31Callback(val activity: ApplyDetailActivity, val r3101: String, val title: String, val selectTempValue: AppCompatTextView) : NewApiCallback<ResCodesBean>() {
    override fun onStart() {
        super.onStart()
        activity.showWaitDialog()
    }

    override fun onSuccess(result: ResCodesBean) {
        // Labels are stored at the same index as their entries in result.data, so a dialog
        // position `which` or `i` maps straight back to its entry.
        val codeLabels = Array(result.data.size) { "" }
        result.data.forEach { rcb ->
            val i = result.data.indexOf(rcb)
            codeLabels[i] = rcb.r3103
        }

        // Only "CKG005_XZ" allows several choices. Every other r3101 gets a plain list where one
        // tap picks one item.
        if ("CKG005_XZ" == r3101) {
            // Both values are captured by the checkbox listener and the OK button, so they keep
            // the running selection for as long as this dialog is open.
            var idsTemp = arrayListOf<String>()
            var strsTemp = ""
            AlertDialog.Builder(activity.mActivity).apply {
                this.setTitle(title)
                 setMultiChoiceItems(codeLabels, null) { dialog, which, isChecked ->
                    val s = codeLabels[which]
                    if (isChecked) {
                        result.data[which].let {
                            idsTemp.add(it.r3102)
                        }

                        // Checked labels are appended comma-separated in click order: checking A
                        // and then B gives "A,B".
                        strsTemp = if (strsTemp != "") {
                            "$strsTemp,$s"
                        } else {
                            s
                        }

                    } else {
                        result.data[which].let {
                            idsTemp.remove(it.r3102)
                        }

                        // Unchecking rebuilds the string without every segment equal to the label.
                        // For example, "A,B,C" with B unchecked becomes "A,C".
                        strsTemp = if (strsTemp != "") {
                            var strsTemp2 = ""
                            strsTemp.split(",").forEach { sgl ->
                                if (sgl != s) {
                                    strsTemp2 = if (strsTemp2 == "") {
                                        sgl
                                    } else {
                                        "$strsTemp2,$sgl"
                                    }
                                }
                            }
                            strsTemp2
                        } else {
                            ""
                        }
                    }
                }

                 // OK shows the joined labels and writes the collected r3102 ids into
                 // activity.r1926, comma-joined. For example, ids 1 and 3 give "1,3".
                 setPositiveButton(
                    "确定"
                ) { _, _ ->

                    selectTempValue.text = strsTemp
                    strsTemp = ""

                    if ("CKG005_XZ" == r3101) {
                        // r1926 is reset first so ids from an earlier confirmation are not
                        // appended twice.
                        activity.r1926 = ""
                        idsTemp.forEach {
                            activity.r1926 = if (activity.r1926 != null && activity.r1926 != "") {
                                "${activity.r1926},$it"
                            } else {
                                it
                            }

                        }

                        // The extra-reason row appears when any chosen label contains "其他".
                        // Otherwise the row is hidden and its input cleared, so no stale text
                        // stays behind.
                        if (selectTempValue.text.toString().contains("其他")) {
                            activity.findViewById<RelativeLayout>(R.id.qtsnyy_ral).visibility =
                                View.VISIBLE
                        } else {
                            activity.findViewById<RelativeLayout>(R.id.qtsnyy_ral).visibility =
                                View.GONE
                            activity.findViewById<AppCompatEditText>(R.id.apply_qtsnyy_value)
                                .setText("")
                        }
                    }
                }
                 // With a null listener, cancel only closes the dialog, and neither
                 // selectTempValue nor r1926 is changed.
                 setNeutralButton("取消", null)
            }.create().show()

        } else {
            // setItems closes the dialog on the first tap. The tapped label is shown, and its
            // r3102 goes to the field matched by r3101.
            AlertDialog.Builder(activity.mActivity).also {
                it.setTitle(title)
                it.setItems(codeLabels) { _, i ->
                    selectTempValue.text = codeLabels[i]
                    if ("CKH075" == r3101) {
                        activity.r1905 = result.data[i].r3102
                    }
                    if ("CKG003_XZ" == r3101) {
                        activity.r1919 = result.data[i].r3102
                    }
                    if ("CKG022" == r3101) {
                        activity.r1910 = result.data[i].r3102
                        // Choosing "失能评估" shows the snyy and yhinfo sections and clears szyy. Any
                        // other type hides snyy, clears r1926 and r1914, shows szyy and empties
                        // the bank fields.
                        if("失能评估" == codeLabels[i]){
                            activity.findViewById<RelativeLayout>(R.id.apply_snyy_ral).visibility = View.VISIBLE
                            activity.findViewById<RelativeLayout>(R.id.apply_szyy_ral).visibility = View.GONE
                            activity.findViewById<AppCompatEditText>(R.id.apply_szyy_value).setText("")
                            activity.findViewById<LinearLayout>(R.id.yhinfo_ral).visibility = View.VISIBLE
                        }else{
                            activity.findViewById<RelativeLayout>(R.id.apply_snyy_ral).visibility = View.GONE
                            activity.findViewById<AppCompatTextView>(R.id.apply_snyy_value).text = ""
                            activity.r1926 = ""
                            activity.findViewById<RelativeLayout>(R.id.apply_szyy_ral).visibility = View.VISIBLE
                            activity.findViewById<AppCompatEditText>(R.id.apply_yhhm_value).setText("")
                            activity.findViewById<AppCompatTextView>(R.id.apply_yhkhhmc_value).text = ""
                            activity.findViewById<AppCompatTextView>(R.id.apply_yhzhycbrgx_value).text = ""
                            activity.r1914 = ""
                            activity.findViewById<AppCompatEditText>(R.id.apply_yhzh_value).setText("")
                        }
                    }

                    if ("CKG001_XZ" == r3101) {
                        activity.r1920 = result.data[i].r3102
                        // The reason and date rows appear only for "复核鉴定申请". For other choices
                        // they are hidden and cleared.
                        if("复核鉴定申请" == codeLabels[i]){
                            activity.findViewById<RelativeLayout>(R.id.apply_applyreason_ral).visibility = View.VISIBLE
                            activity.findViewById<RelativeLayout>(R.id.apply_sdjdsrq_ral).visibility = View.VISIBLE
                        }else{
                            activity.findViewById<RelativeLayout>(R.id.apply_applyreason_ral).visibility = View.GONE
                            activity.findViewById<RelativeLayout>(R.id.apply_sdjdsrq_ral).visibility = View.GONE
                            activity.findViewById<AppCompatEditText>(R.id.apply_applyreason_value).setText("")
                            activity.findViewById<AppCompatTextView>(R.id.apply_sdjdsrq_value).text = ""
                        }
                    }
                    if ("CKG002_XZ" == r3101) {
                        activity.r1923 = result.data[i].r3102
                    }

                    if ("YHZH_CKH075" == r3101) {
                        activity.r1914 = result.data[i].r3102
                    }
                }
            }.create().show()

        }
    }

    /**
     * Both error paths only show the message. The wait dialog is closed by onFinish.
     */
    override fun onDataErr(msg: String) {
        activity.showError(msg)
    }

    override fun onFailure(msg: String) {
        activity.showError(msg)
    }


    override fun onExitLogin() {

    }

    /**
     * Repeats the same request, so a new callback with the same arguments reopens the dialog.
     */
    override fun onRefreshToken() {
        activity.getR31(r3101, selectTempValue, title)
    }

    /**
     * Closes the wait dialog opened in onStart.
     */
    override fun onFinish() {
        activity.hideWaitDialog()
    }
}
