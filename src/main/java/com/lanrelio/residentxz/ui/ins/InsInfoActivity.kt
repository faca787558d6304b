/*
 * Shows one person's insurance details. initData wires the back button, sets the title and calls
 * getInsInfo. getInsInfo sends the ID card number from the launching Intent's "idcard" extra to
 * the getInsInfo API and fills the text views from the reply's data getters. initLoginInfo is the
 * InsImpl.View path that fills the same view ids from a ResInsureInfo instead, so whichever path
 * runs last decides what is shown. Errors from either path surface as short toasts through
 * showError.
 */
package com.lanrelio.residentxz.ui.ins

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.res.ResInsureInfo
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResInsInfoBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.ui.ins.impl.InsImpl
import com.lanrelio.residentxz.ui.ins.presenter.InsPresenter


class InsInfoActivity : RxBaseActivity<InsPresenter>(), InsImpl.View, View.OnClickListener {
    /**
     * Only img_back is registered with this listener, and a tap on it closes the screen.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_back -> finish()
        }
    }

    /**
     * Fills the views from a ResInsureInfo handed over by the presenter; data must be non-null,
     * because the first line dereferences it with !!.
     */
    override fun initLoginInfo(data: ResInsureInfo?) {
        findViewById<AppCompatTextView>(R.id.tv_name).setText(data!!.fullName)
        findViewById<AppCompatTextView>(R.id.sex_value).setText(data.gender)
        findViewById<AppCompatTextView>(R.id.age_value).setText(data.age)

        findViewById<AppCompatTextView>(R.id.tv_name).setText(data.fullName)
        findViewById<AppCompatTextView>(R.id.tv_id_num).setText(data.idcard)
        findViewById<AppCompatTextView>(R.id.insured_district).setText(data.insDistrict)
        findViewById<AppCompatTextView>(R.id.insured_unit).setText(data.insuredUnit)
        findViewById<AppCompatTextView>(R.id.insured_type).setText(data.insType)
        findViewById<AppCompatTextView>(R.id.payment_status).setText(data.paymentStatus)
        findViewById<AppCompatTextView>(R.id.personnel_status).setText(data.statePersonnel)


        findViewById<AppCompatTextView>(R.id.personal_gold_number).setText(data.grjbh)
        findViewById<AppCompatTextView>(R.id.unit_gold_number).setText(data.dwjbh)
    }

    override fun layout(): Int {
        return R.layout.activity_ins
    }

    override fun setPresenter(): InsPresenter {
        return InsPresenter()
    }

    /**
     * Both the presenter path and the getInsInfo callbacks report errors through this toast.
     */
    override fun showError(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * The request starts as soon as the screen is set up, so the fields fill without any user
     * action.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tx_title).setText("参保信息")
        getInsInfo()
    }

    fun getInsInfo() {
        // getStringExtra returns null when the launching Intent has no "idcard" extra, and the
        // value is passed on to ReqCreateParams.getInsInfo as it is.
        var idCard = intent.getStringExtra("idcard")
        // The header parameters are built for the "R14" request code.
        var requestParams = RequestParams.getRequsetParams(this, "R14")
        var body = RequestParams.getRequsetBody(ReqCreateParams.getInsInfo(idCard))
        // Header parameters go as a JSON string and the fields go in a separate body. The presenter
        // runs the work on the io scheduler with callbacks back on the main thread, so views can be
        // updated, keeps the subscription and cancels it when the screen goes.
        mPresenter.toSubscribe(ApiManager.getInstance().getmApi().getInsInfo(Gson().toJson(requestParams), body),
                object : NewApiCallback<ResInsInfoBean>() {
                    // Each text view takes one getter from the reply's data, matched by view id;
                    // the age view is set empty because no getter here is read for it.
                    override fun onSuccess(result: ResInsInfoBean) {
                        findViewById<AppCompatTextView>(R.id.tv_name).setText(result.getData().getR1401())
                        findViewById<AppCompatTextView>(R.id.sex_value).setText(result.getData().getR1402())
                        findViewById<AppCompatTextView>(R.id.age_value).setText("")

                        findViewById<AppCompatTextView>(R.id.tv_id_num).setText(result.getData().getR1403())
                        findViewById<AppCompatTextView>(R.id.insured_district).setText(result.getData().getR1409())
                        findViewById<AppCompatTextView>(R.id.insured_unit).setText(result.getData().getR1405())
                        findViewById<AppCompatTextView>(R.id.insured_type).setText(result.getData().getR1407())
                        findViewById<AppCompatTextView>(R.id.payment_status).setText(result.getData().getR1408())
                        findViewById<AppCompatTextView>(R.id.personnel_status).setText(result.getData().getR1410())


                        findViewById<AppCompatTextView>(R.id.personal_gold_number).setText(result.getData().getR1404())
                        findViewById<AppCompatTextView>(R.id.unit_gold_number).setText(result.getData().getR1406())
                    }

                    // Business errors reported in the reply end as a toast with the message the
                    // callback passes.
                    override fun onDataErr(msg: String) {
                        showError(msg)
                    }

                    // Transport failures end the same way, as a toast with the callback's message.
                    override fun onFailure(msg: String) {
                        showError(msg)
                    }

                    // On a token refresh the whole method runs again, rebuilding the header and
                    // body and subscribing a second time.
                    override fun onRefreshToken() {
                        getInsInfo()
                    }

                    // super.onStart runs first; the wait dialog shown here is closed in onFinish.
                    override fun onStart() {
                        super.onStart()
                        showWaitDialog()
                    }

                    override fun onExitLogin() {
                    }

                    override fun onFinish() {
                        hideWaitDialog()
                    }

                })
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }
}
