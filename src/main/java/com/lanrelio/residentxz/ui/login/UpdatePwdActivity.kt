/*
 * Lets a user change or reset a password through phone verification. initData picks change or
 * forgot mode from the "Type" extra and fills in the stored account number. The send-code button
 * calls getForgetCodeInfo, which on success locks the button behind a 60-second countdown. The
 * confirm button validates the phone, code and both password fields before updatePwd posts them.
 * Both requests run on the io scheduler, deliver results on the main thread and show a wait dialog
 * while they run. A successful change stores the encrypted new password under "pwd" and closes the
 * screen.
 */
package com.lanrelio.residentxz.ui.login

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.bean.ResCodeInfoBean
import com.lanrelio.residentxz.datalibrary.bean.ResponseBean
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.datalibrary.tool.NumberTools
import com.lanrelio.residentxz.datalibrary.tool.XmlPerference
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.login.impl.UpdatePwdImpl
import com.lanrelio.residentxz.ui.login.presenter.UpdatePwdPresenter
import com.lanrelio.residentxz.utils.AES128Utils
import com.lanrelio.residentxz.utils.SharedUtils
import com.lanrelio.residentxz.view.ClearEditTextView
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UpdatePwdActivity : RxBaseActivity<UpdatePwdPresenter>(), UpdatePwdImpl.View, View.OnClickListener {
    /**
     * Read from the "Type" extra; only "update" selects change mode, while null or any other value
     * means forgot mode.
     */
    var type: String? = ""
    /**
     * Account read from shared storage with "" as default; in update mode a non-empty value locks
     * the phone field.
     */
    var phoneNum: String? = ""
    /**
     * Preference store that receives the AES-encrypted new password after the server accepts a
     * change.
     */
    private var xml: XmlPerference = XmlPerference.getInstance(this)

    override fun initData() {
        phoneNum = SharedUtils.getString(this, "account", "")
        findViewById<EditText>(R.id.phone).setText(phoneNum)
        type = intent.getStringExtra("Type")
        if(!TextUtils.isEmpty(type) && type.equals("update")){
            findViewById<TextView>(R.id.tx_title).text = "修改密码"
            // Both null and empty are excluded, so a user with no stored account can still type a
            // number even in update mode.
            if(phoneNum != null && phoneNum !=""){
                findViewById<EditText>(R.id.phone).isEnabled = false
            }

        }else{
            findViewById<TextView>(R.id.tx_title).text = "忘记密码"
        }

        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.send_validate_code_btn).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.confirm_btn).setOnClickListener(this)
    }

    override fun setPresenter(): UpdatePwdPresenter {
        return UpdatePwdPresenter()
    }
    override fun layout(): Int {
        return R.layout.update_layout
    }

    override fun showError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Requests a verification code for the mobile number; onClick has already checked that it has
     * at least 11 characters.
     */
    fun getForgetCodeInfo(mobile:String) {
        showWaitDialog("获取中")
        var requsetParams = RequestParams.getRequsetParams(this, "R05")
        val requsetBody = RequestParams.getRequsetBody(ReqCreateParams.getCodeInfo(mobile,"02"))
        // The header params are serialized to JSON and passed alongside the separately built
        // request body.
        ApiManager.getInstance().getmApi().getCodeInfo(Gson().toJson(requsetParams), requsetBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResCodeInfoBean> {
                    // An RxJava Observer receives either onError or onCompleted, never both, so
                    // the dialog must also be hidden here.
                    override fun onError(e: Throwable) {
                        hideWaitDialog()
                    }

                    override fun onNext(resultBaseBean: ResCodeInfoBean) {
                        // Only an appCode of "1" counts as sent; any other code shows the server's
                        // message and leaves the button clickable.
                        if ("1" == resultBaseBean.appCode) {
                            showError("验证码发送成功")
                            // The button stays unclickable until onFinish re-enables it, which
                            // blocks repeat requests during the countdown.
                            findViewById<AppCompatTextView>(R.id.send_validate_code_btn).isClickable = false
                            // Runs for 60000 ms with a tick every 1000 ms.
                            object : CountDownTimer(1000 * 60.toLong(), 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    // Remaining milliseconds become whole seconds: 45300 gives
                                    // 45 and shows "45s".
                                    val seconds: Int = (millisUntilFinished / 1000).toInt() % 60
                                    findViewById<AppCompatTextView>(R.id.send_validate_code_btn).text = "$seconds" + "s"
                                }

                                override fun onFinish() {
                                    findViewById<AppCompatTextView>(R.id.send_validate_code_btn).text = "获取验证码"
                                    findViewById<AppCompatTextView>(R.id.send_validate_code_btn).isClickable = true
                                }
                            }.start()

                        } else {

                            showError(resultBaseBean.message)
                        }
                    }

                    override fun onCompleted() {
                        hideWaitDialog()
                    }

                })
    }
    /**
     * View callback that shows the same sent message and countdown as getForgetCodeInfo but makes
     * no request itself.
     */
    override  fun codeInfo(data: ServerResponse?){
        showError("验证码发送成功")
        findViewById<AppCompatTextView>(R.id.send_validate_code_btn).isClickable = false
        object : CountDownTimer(1000 * 60.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds: Int = (millisUntilFinished / 1000).toInt() % 60
                findViewById<AppCompatTextView>(R.id.send_validate_code_btn).text = "$seconds" + "s"
            }

            override fun onFinish() {
                findViewById<AppCompatTextView>(R.id.send_validate_code_btn).text = "获取验证码"
                findViewById<AppCompatTextView>(R.id.send_validate_code_btn).isClickable = true
            }
        }.start()
    }
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.send_validate_code_btn -> {
                // Only emptiness and a minimum length of 11 are checked, so any input of 11 or
                // more characters passes.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.phone).text.toString()) || findViewById<EditText>(R.id.phone).text.toString().length < 11) {
                    showError("请输入正确的手机号码")
                    return
                } else {
                    getForgetCodeInfo(findViewById<EditText>(R.id.phone).text.toString())
                }
            }

            R.id.img_back -> {
                finish()
            }

            R.id.confirm_btn -> {
                // The checks run in order and stop at the first failure, each showing its own
                // toast.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.phone).text) || findViewById<EditText>(R.id.phone).text.length < 11) {
                    showError("请输入正确的手机号码")
                    return
                } else if (TextUtils.isEmpty(findViewById<ClearEditTextView>(R.id.validate_code).text)) {
                    showError("请输入正确的验证码")
                    return
                } else if (TextUtils.isEmpty(findViewById<ClearEditTextView>(R.id.pwd).text)) {
                    showError("请输入密码")
                    return
                } else if (TextUtils.isEmpty(findViewById<ClearEditTextView>(R.id.pwd2).text)) {
                    showError("请再次输入密码")
                    return
                } else if (TextUtils.isEmpty(findViewById<ClearEditTextView>(R.id.pwd2).text)) {
                    showError("请再次输入密码")
                    return
                }else if(findViewById<ClearEditTextView>(R.id.pwd).text.toString().trim().length < 6 || findViewById<ClearEditTextView>(R.id.pwd).text.toString().trim().length > 18 ||
                        findViewById<ClearEditTextView>(R.id.pwd2).text.toString().trim().length < 6 || findViewById<ClearEditTextView>(R.id.pwd2).text.toString().trim().length > 18||
                        NumberTools.isRight(findViewById<ClearEditTextView>(R.id.pwd).text.toString().trim()) == false||
                        NumberTools.isRight(findViewById<ClearEditTextView>(R.id.pwd2).text.toString().trim()) == false){
                    // Reached when either field, after trimming, is shorter than 6 or longer than
                    // 18 characters, or when NumberTools.isRight returns false for it.
                    showError("密码由6-18位的数字和字母组成")
                    return
                }
                else if(findViewById<ClearEditTextView>(R.id.pwd).text.toString() != findViewById<ClearEditTextView>(R.id.pwd2).text.toString()){
                    // Compares the untrimmed texts, while the checks above and updatePwd use
                    // trimmed ones. For example, "abc123 " and "abc123" both pass the length check
                    // but stop here.
                    showError("两次输入密码不一致")
                    return
                } else {
                    updatePwd()
                }

            }
        }
    }
    /**
     * Sends the trimmed new password, its confirmation, the code and the phone number. The
     * callback's onStart and onFinish show and hide the wait dialog around the call.
     */
    fun updatePwd() {

        var requsetParams = RequestParams.getRequsetParams(this, "R03")
        var requsetBody = RequestParams.getRequsetBody(ReqCreateParams.updatePwd(findViewById<ClearEditTextView>(R.id.pwd).text.toString().trim(),
                findViewById<ClearEditTextView>(R.id.pwd2).text.toString().trim(),
                findViewById<ClearEditTextView>(R.id.validate_code).text.toString().trim(),
                findViewById<EditText>(R.id.phone).text.toString().trim()))

        ApiManager.getInstance().getmApi().updatePwd(Gson().toJson(requsetParams),requsetBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NewApiCallback<ResponseBean>() {
                    override fun onStart() {
                        super.onStart()
                        showWaitDialog()
                    }

                    // Login-expiry and token-refresh signals from NewApiCallback cause no action
                    // on this screen.
                    override fun onExitLogin() {

                    }

                    override fun onRefreshToken() {
                    }

                    override fun onSuccess(resultBaseBean: ResponseBean)  {
                        // Success is signalled by appCode "1"; any other code also arrives in
                        // onSuccess and shows the server's message.
                        if("1" == resultBaseBean.appCode){

                            // Always uses the re-login wording whatever the mode, unlike
                            // updateInfo.
                            showError("密码修改成功,请重新登录")
                            // Re-reads and trims the field, so it matches what was sent, and saves
                            // it only after the server has accepted the change.
                            xml.saveKey("pwd", AES128Utils.encrypt(findViewById<ClearEditTextView>(R.id.pwd).text.toString().trim()))
                            xml.getKeyStringValue("pwd", "")
                            finish()
                        }else{

                            showError(resultBaseBean.message)
                        }
                    }

                    // Both failure kinds only show the message; onFinish still closes the dialog.
                    override fun onFailure(msg: String) {
                        showError(msg)
                    }

                    override fun onFinish() {
                        hideWaitDialog()
                    }

                    override fun onDataErr(msg: String) {
                        showError(msg)
                    }
                })
    }
    /**
     * View callback whose toast depends on the mode: only forgot mode adds the re-login prompt.
     * The screen closes either way.
     */
    override  fun updateInfo(data: ServerResponse){
        if(!TextUtils.isEmpty(type) && type.equals("update")){
            showError("密码修改成功")
        }else{
            showError("密码修改成功,请重新登录")
        }
        finish()
    }

    /**
     * The loading hooks from the View contract are left empty; this screen shows progress through
     * showWaitDialog and hideWaitDialog instead.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }
}
