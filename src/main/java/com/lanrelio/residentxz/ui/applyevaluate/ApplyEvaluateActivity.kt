/*
 * Collects a name and ID card number, either typed or picked from SelectInsuredActivity, checks
 * them, and posts the ID number to the loadIns API. Clicks go through onClick: the picker's values
 * come back in onActivityResult under request code 17, and the next-step button checks the input
 * before calling loadIns. The RxJava request runs on the IO scheduler and delivers its callbacks
 * on the main thread, where a success opens ApplyDetailActivity with the response under the
 * "ApplyEva" extra. The View methods showLoading, hideLoading, showError and checkInfo use the
 * same wait dialog, toast and detail screen.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.d.m.system.ui.login.presenter.ApplyEvalPresenter
import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.res.ResApplyEva
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResLoadInsBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.ui.applyevaluate.impl.ApplyEvalImpl
import com.lanrelio.residentxz.utils.CardUtil

import kotlinx.android.synthetic.main.activity_apply_evaluate.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ApplyEvaluateActivity : RxBaseActivity<ApplyEvalPresenter>(), ApplyEvalImpl.View, View.OnClickListener {

    override fun hideLoading() {
        hideWaitDialog()
    }

    /**
     * Opens the same detail screen as toApplyAct and puts data under the same "ApplyEva" key, so
     * the detail screen reads either result from one extra.
     */
    override fun checkInfo(data: ResApplyEva?) {
        var intent = Intent()
        intent.setClass(this, ApplyDetailActivity::class.java)
        intent.putExtra("ApplyEva", data)
        startActivity(intent)
    }

    override fun setPresenter(): ApplyEvalPresenter {
        return ApplyEvalPresenter()
    }

    override fun showLoading() {
        showWaitDialog()
    }

    override fun showError(msg: String) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
    }

    override fun initData() {
        next_step_btn.setOnClickListener(this)
        name_img.setOnClickListener(this)
        img_back.setOnClickListener(this)
        tx_title.setText(R.string.str_apply_evaluate)
        // Places the cursor after any text already in the name field; the non-null assertion
        // assumes the field's text is never null.
        name.setSelection(name.text!!.length)

    }
    override fun onClick(v: View?) {
        when(v!!.getId()){
            R.id.img_back->finish()
            R.id.next_step_btn->{
                // Checks run in order and stop at the first failure: an empty name, then an ID
                // number that is empty or rejected by CardUtil.checkPeopleId; only input that
                // passes both reaches loadIns.
                if(TextUtils.isEmpty(name.text)){
                    showError("姓名不能为空")
                    return
                }
                if(TextUtils.isEmpty(idcard.text) || !CardUtil.checkPeopleId(idcard.text.toString())){
                    showError("身份证不能为空或不合法")
                    return
                }
                loadIns()
            }

            R.id.name_img->{
                // Status 1 is passed to the picker, and request code 17 must match the branch in
                // onActivityResult that fills both fields.
                var intent = Intent(this,SelectInsuredActivity::class.java).putExtra("status",1)
                startActivityForResult(intent, 17)
            }

        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed picks return here without touching the fields; an OK result must
        // carry an Intent with extras, or the non-null assertions throw.
        if (resultCode != RESULT_OK) return
        val extras = data!!.extras

        when (requestCode) {

            17 -> {
                name.setText(extras!!.getString("name"))
                idcard.setText(extras.getString("idcard"))
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
    fun loadIns(){
        // A fresh key and body are built on each call, so a retry from onRefreshToken reads the
        // current text of the ID field again.
        var yhtKey = RequestParams.getRequsetParams(this, "R13")
        var bodyMap = RequestParams.getRequsetBody(ReqCreateParams.loadIns(idcard.text.toString().trim()))
        ApiManager.getInstance().getmApi()
            .loadIns(Gson().toJson(yhtKey),bodyMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :NewApiCallback<ResLoadInsBean>(){
                override fun onSuccess(result: ResLoadInsBean) {
                    toApplyAct(result)
                }

                override fun onFailure(msg: String) {
                    showError(msg)
                }

                override fun onFinish() {
                    hideWaitDialog()
                }

                override fun onDataErr(msg: String) {
                    showError(msg)
                }

                // Sends the whole request again, including the wait dialog shown in onStart.
                override fun onRefreshToken() {
                    loadIns()
                }
                override fun onStart() {
                    super.onStart()
                    showWaitDialog()
                }

                override fun onExitLogin() {
                }

            })
    }
    fun toApplyAct(data:ResLoadInsBean?){
        var intent = Intent()
        intent.setClass(this, ApplyDetailActivity::class.java)
        intent.putExtra("ApplyEva", data)
        startActivity(intent)
    }
    override fun layout(): Int {
        return R.layout.activity_apply_evaluate
    }
}
