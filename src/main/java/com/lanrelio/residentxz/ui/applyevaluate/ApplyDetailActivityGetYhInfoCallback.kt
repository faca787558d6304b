/*
 * Loads a bank list and shows the names (r4102) in a single-choice dialog. The tapped name is
 * written into apply_yhkhhmc_value. A wait dialog covers the request, errors go to showError, and
 * a token refresh repeats getYhInfo with the same r4101.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.model.ResYhInfoBean

class ApplyDetailActivityGetYhInfoCallback(val activity: ApplyDetailActivity,val r4101:String) :NewApiCallback<ResYhInfoBean>(){
    override fun onStart() {
        super.onStart()
        activity.showWaitDialog()
    }
    override fun onSuccess(result: ResYhInfoBean) {
        // Names keep the index of their entries in result.data, so the dialog position picks the
        // matching bank name.
        val bankNames = Array(result.data.size){""}
        result.data.forEach { rcb ->
            val i = result.data.indexOf(rcb)
            bankNames[i] = rcb.r4102
        }
        AlertDialog.Builder(activity.mActivity).apply {
            setTitle("请选择银行")
            setItems(bankNames) { _, i ->
                activity.findViewById<AppCompatTextView>(R.id.apply_yhkhhmc_value).text = bankNames[i]
            }
        }.create().show()
    }

    override fun onDataErr(msg: String) {
        activity.showError(msg)
    }

    override fun onFailure(msg: String) {
        activity.showError(msg)
    }


    override fun onExitLogin() {

    }

    /**
     * Reissues the request with the original r4101.
     */
    override fun onRefreshToken() {
        activity.getYhInfo(r4101)
    }

    override fun onFinish() {
        activity.hideWaitDialog()
    }
}
