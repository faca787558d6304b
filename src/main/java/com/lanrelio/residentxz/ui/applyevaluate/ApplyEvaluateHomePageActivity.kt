/*
 * Landing screen for the evaluation flow, offering to apply for a new evaluation or to view past
 * ones. On start it requests two phone numbers from the getPhones API and keeps them in fields,
 * which are copied into EvaDialog when the apply button shows it. A stored "isCheck-eva" flag
 * decides whether that dialog appears: once the flag is set, the apply button goes straight to
 * ApplyEvaluateActivity. The dialog reports back through onBtnClick, which saves the flag and
 * opens the same screen.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import android.content.Intent
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.ui.applyevaluate.dialog.EvaDialog
import com.lanrelio.residentxz.ui.evaluation.MyEvaluationActivity
import com.lanrelio.residentxz.utils.SharedUtils

import kotlinx.android.synthetic.main.activity_apply_evaluate_home_page.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ApplyEvaluateHomePageActivity : BaseActivity(), View.OnClickListener ,EvaDialog.OnClickListener{


    //申请评估前的提示弹窗
    private var evaDialog: EvaDialog? = null
    /**
     * Both start empty and are filled only when getPhones succeeds, so a dialog opened before then
     * receives empty strings.
     */
    var  zgrsphone:String =""   ;
    var zgrbphone:String ="" ;
    override fun initData() {
        apply_evaluate_btn.setOnClickListener(this)
        my_evaluate_btn.setOnClickListener(this)
        img_back.setOnClickListener(this)
        tx_title.setText(R.string.str_apply_evaluate)

        getPhones()
    }

    override fun onClick(v: View?) {
        when (v!!.id){

            R.id.img_back->{
                finish()
            }

            R.id.apply_evaluate_btn->{
                // The flag defaults to false, so the dialog shows until a true value has been
                // stored.
                if (SharedUtils.getBoolean(this@ApplyEvaluateHomePageActivity, "isCheck-eva", false)) {
                    startActivity(Intent(this@ApplyEvaluateHomePageActivity, ApplyEvaluateActivity::class.java))
                } else {
                    evaDialog = EvaDialog(this@ApplyEvaluateHomePageActivity)
                    evaDialog!!.zgrsphonevalue = zgrsphone
                    evaDialog!!.zgrbphonevalue = zgrbphone
                    evaDialog!!.show()
                    // The listener is attached after show(); onBtnClick then receives the dialog's
                    // isCheck value.
                    evaDialog!!.setmOnClickListener(this@ApplyEvaluateHomePageActivity)
                }

            }
            R.id.my_evaluate_btn->{
                startActivity(Intent(this@ApplyEvaluateHomePageActivity,MyEvaluationActivity::class.java))
            }
        }
    }

    override fun onBtnClick(isCheck: Boolean) {
        // The choice is saved before navigating, so a true value makes later taps on the apply
        // button skip the dialog, while a false value keeps showing it.
        SharedUtils.putBoolean(this@ApplyEvaluateHomePageActivity, "isCheck-eva", isCheck)
        startActivity(Intent(this@ApplyEvaluateHomePageActivity, ApplyEvaluateActivity::class.java))
    }

    override fun layout(): Int {
        return R.layout.activity_apply_evaluate_home_page
    }
    fun getPhones(){
        var yhtKey = RequestParams.getRequsetParams(this, "R42")
        var bodyMap = RequestParams.getRequsetBody(ReqCreateParams.getPhones())
        ApiManager.getInstance().getmApi()
            .getPhones(Gson().toJson(yhtKey),bodyMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :NewApiCallback<com.lanrelio.residentxz.datalibrary.model.ResPhonesBean>(){
                override fun onSuccess(result: com.lanrelio.residentxz.datalibrary.model.ResPhonesBean) {
                    // Callbacks run on the main thread; the fields are copied straight from r4201
                    // and r4202 of the response data.
                    zgrsphone = result.data.r4201
                    zgrbphone = result.data.r4202

                }

                override fun onFailure(msg: String) {
                    Toast.makeText(this@ApplyEvaluateHomePageActivity,msg,Toast.LENGTH_SHORT).show()
                }

                override fun onFinish() {
                    hideWaitDialog()
                }

                override fun onDataErr(msg: String) {
                    Toast.makeText(this@ApplyEvaluateHomePageActivity,msg,Toast.LENGTH_SHORT).show()

                }

                // Sends the same request again, which shows the wait dialog again through onStart.
                override fun onRefreshToken() {
                    getPhones()
                }
                override fun onStart() {
                    super.onStart()
                    showWaitDialog()
                }

                override fun onExitLogin() {
                }

            })
    }

}
