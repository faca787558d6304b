/*
 * Registration screen: the user enters a phone number, an SMS code, a name, an ID number and a
 * password twice, and the form is checked locally before anything is sent. initData must run
 * first, because it builds the data object and wires every click listener. Sending the code and
 * registering both call ApiManager directly with RxJava. The network work runs on the io
 * scheduler, and replies come back on the main thread, so the callbacks can touch views. Both
 * places that start the 60-second countdown store it in the same timer field, which onDestroy
 * cancels. The presenter callback checkInfo forwards the collected data to the identity
 * authentication screen.
 */
package com.lanrelio.residentxz.ui.login

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.d.m.system.ui.login.presenter.RegisterPresenter
import com.google.gson.Gson
import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.req.ReqRegister
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.bean.ResCodeInfoBean
import com.lanrelio.residentxz.datalibrary.bean.ResRegisterBean
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.datalibrary.tool.NumberTools
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.login.impl.RegisterImpl
import com.lanrelio.residentxz.ui.serve.WebActivity
import com.lanrelio.residentxz.utils.CardUtil
import kotlinx.android.synthetic.main.activity_register.*
import okhttp3.RequestBody
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RegisterActivity : RxBaseActivity<RegisterPresenter>(), View.OnClickListener, RegisterImpl.View {

    /**
     * Holds the "Type" extra read in initData, which decides which back button is shown.
     */
    var type: String? = ""
    /**
     * Created in initData. The confirm handler copies each field into it as that field's check
     * passes, so a later failed check leaves the earlier fields already set. register() builds its
     * request from the field texts, not from this object.
     */
    var data: ReqRegister? = null
    // The verification code's countdown, cancelled when the screen goes.
    private var timer: CountDownTimer? = null

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    /**
     * Presenter callback from RegisterImpl.View. It opens the identity authentication screen and
     * leaves this screen open underneath.
     */
    override fun checkInfo(t: ServerResponse?) {
        val intent = Intent()
        // The next screen reads this object from the "reg_data" extra.
        intent.putExtra("reg_data", this.data)
        intent.setClass(this@RegisterActivity, IdentityAuthenticationActivity::class.java)
        startActivity(intent)
    }

    /**
     * Shows the same success toast and 60 000 ms countdown, ticking every 1000 ms, as the success
     * branch of getRegCodeInfo.
     */
    override fun codeInfo(data: ServerResponse?) {
        showError("验证码发送成功")
        timer = object : CountDownTimer(1000 * 60.toLong(), 1000) {
            override fun onFinish() {
                send_validate_code_btn.text = "获取验证码"
                send_validate_code_btn.isClickable = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, kept in 0..59 by the modulo. For example, 45 300 ms gives 45
                // and the button reads "45s".
                val time: Long = (millisUntilFinished / 1000) % 60
                send_validate_code_btn.text = "${time}s"
            }
        }
        // The button stays unclickable until onFinish restores its label and clickability, so no
        // second code can be requested during the countdown.
        send_validate_code_btn.isClickable = false
        timer!!.start()
    }


    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun setPresenter(): RegisterPresenter {
        return RegisterPresenter()
    }

    override fun showLoading() {
        showWaitDialog()
    }

    override fun showError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }


    /**
     * Reads the intent extra, creates the request object and attaches this activity as click
     * listener to every interactive view. Clicks before this runs would find data still null.
     */
    override fun initData() {

        type = intent.getStringExtra("Type")
        // Only the exact string "1" shows back_left. A null, empty or any other value shows back
        // instead.
        if (!TextUtils.isEmpty(type) && "1" == type) {
            back_left.visibility = View.VISIBLE
        } else {
            back.visibility = View.VISIBLE
        }

        // The base request parameters come from the GlobalCache singleton at the moment the screen
        // is set up.
        data = ReqRegister(GlobalCache.getInstance().reqBaseParams)

        send_validate_code_btn.setOnClickListener(this)
        back.setOnClickListener(this)
        confirm_btn.setOnClickListener(this)
        back.setOnClickListener(this)
        back_left.setOnClickListener(this)

        userinfo1.setOnClickListener(this)
        userinfo2.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // The !! throws a NullPointerException if a null view is ever passed in.
        when (v!!.id) {

            // Both agreement links open WebActivity, which receives the page through the "url" and
            // "title" extras.
            R.id.userinfo1 -> {
                val intent = Intent()
                intent.setClass(this@RegisterActivity, WebActivity::class.java)
                intent.putExtra("url", "http://203.0.113.10:5160/xzchx/html/yhxy.html")
                intent.putExtra("title", "用户协议")
                startActivity(intent)
            }

            R.id.userinfo2 -> {
                val intent = Intent()
                intent.setClass(this@RegisterActivity, WebActivity::class.java)
                intent.putExtra("url", "http://203.0.113.10:5160/xzchx/html/yszc.html")
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }

            R.id.back, R.id.back_left -> {
                finish()
            }

            R.id.send_validate_code_btn -> {
                // Only emptiness and a minimum of 11 characters are checked here. Ten characters
                // are rejected, while longer input or non-digits pass through to the server.
                if (TextUtils.isEmpty(phone.text.toString()) || phone.text!!.length < 11) {
                    showError("请输入正确的手机号码")
                    return
                }
                getRegCodeInfo(phone.text.toString())

            }

            // The checks run top to bottom. The first failure shows a toast and returns, so only
            // one error appears at a time and nothing is sent.
            R.id.confirm_btn -> {

                if (TextUtils.isEmpty(phone.text.toString()) || phone.text!!.length < 11) {
                    showError("请输入正确的手机号码")
                    return
                }
                data!!.account = phone.text.toString()


                if (TextUtils.isEmpty(validate_code.text.toString())) {
                    showError("请输入正确的验证码")
                    return
                }
                data!!.verifyCode = validate_code.text.toString()

                if (TextUtils.isEmpty(id_card_name.text.toString())) {
                    showError("请输入姓名")
                    return
                }
                data!!.fullname = id_card_name.text.toString()

                // The ID number must be non-empty and also pass CardUtil.checkPeopleId.
                if (TextUtils.isEmpty(id_card_num.text.toString()) || !CardUtil.checkPeopleId(
                        id_card_num.text.toString()
                    )
                ) {
                    showError("请输入正确的身份证号码")
                    return
                }
                data!!.idNo = id_card_num.text.toString()

                if (TextUtils.isEmpty(new_pwd.text.toString())) {
                    showError("请输入密码")
                    return
                }
                data!!.passwd = new_pwd.text.toString()

                if (TextUtils.isEmpty(again_new_pwd.text.toString())) {
                    showError("请再次输入密码")
                    return
                }

                // Length 6..18 and NumberTools.isRight are tested on trimmed text, but the
                // equality check below uses the untrimmed text. So "abc123 " and "abc123" both
                // pass the length test yet still fail as not matching.
                val np = new_pwd.text.toString().trim()
                val anp = again_new_pwd.text.toString().trim()
                if (np.length < 6 || np.length > 18 || anp.length < 6 || anp.length > 18 || !NumberTools.isRight(
                        np
                    ) || !NumberTools.isRight(anp)
                ) {
                    showError("密码由6-18位的数字和字母组成")
                    return
                }

                if (new_pwd.text.toString() != again_new_pwd.text.toString()) {
                    showError("两次输入密码不一致")
                    return
                }

                // Registration is blocked until the agreement checkbox is ticked, whatever the
                // other fields hold.
                if (!userinfocb.isChecked) {
                    showError("请同意《用户协议》和《隐私政策》")
                    return
                }

                // The current field texts are read again here and passed straight to register().
                register(
                    phone.text.toString(),
                    validate_code.text.toString(),
                    id_card_name.text.toString(),
                    id_card_num.text.toString(),
                    new_pwd.text.toString()
                )
            }

        }
    }

    override fun layout(): Int {
        return R.layout.activity_register
    }


    //获取验证码
    fun getRegCodeInfo(mobile: String) {
        // The header parameters are built with code "R05" and sent as a JSON string. The body
        // comes from ReqCreateParams.getCodeInfo with the mobile number and "01".
        showWaitDialog("获取中")
        // The two-argument showWaitDialog shows a message; the dialog is closed in onCompleted
        // after onNext has handled the reply, or in onError.
        val requsetParams = RequestParams.getRequsetParams(this, "R05")
        val reqCodeBean = ReqCreateParams.getCodeInfo(mobile, "01")
        val body: RequestBody? = RequestParams.getRequsetBody(reqCodeBean)
        ApiManager.getInstance().getmApi().getCodeInfo(Gson().toJson(requsetParams), body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResCodeInfoBean> {
                override fun onCompleted() {
                    hideWaitDialog()
                }

                override fun onError(e: Throwable) {
                    hideWaitDialog()
                    // Network or parsing failures are shown to the user as the throwable's
                    // toString().
                    showError(e.toString())
                }

                override fun onNext(resultBaseBean: ResCodeInfoBean) {
                    // An appCode of "1" counts as success and starts the countdown. Any other code
                    // shows the server's message and leaves the button clickable.
                    if ("1" == resultBaseBean.appCode) {
                        showError("验证码发送成功")
                        timer = object : CountDownTimer(1000 * 60.toLong(), 1000) {
                            override fun onFinish() {
                                send_validate_code_btn.text = "获取验证码"
                                send_validate_code_btn.isClickable = true
                            }

                            override fun onTick(millisUntilFinished: Long) {
                                val time: Long = (millisUntilFinished / 1000) % 60
                                send_validate_code_btn.text = "${time}s"
                            }
                        }
                        send_validate_code_btn.isClickable = false
                        timer!!.start()
                    } else {
                        showError(resultBaseBean.message)
                    }
                }

            })
    }

    //注册
    fun register(mobile: String, code: String, name: String, idcard: String, password: String) {
        // Same request pattern as getRegCodeInfo, but with header code "R01". Note that
        // ReqCreateParams.register takes its arguments in the order mobile, password, idcard,
        // code, name, which differs from this method's parameter order.
        showWaitDialog("注册中")
        val requsetParams =
            RequestParams.getRequsetParams(this, "R01")
        val reqRegisterBean =
            ReqCreateParams.register(mobile, password, idcard, code, name)
        val body: RequestBody? = RequestParams.getRequsetBody(reqRegisterBean)
        ApiManager.getInstance().getmApi().register(Gson().toJson(requsetParams), body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResRegisterBean> {
                override fun onCompleted() {
                    hideWaitDialog()
                }

                override fun onError(e: Throwable) {
                    hideWaitDialog()
                    showError(e.toString())
                }

                override fun onNext(resultBaseBean: ResRegisterBean) {
                    // On success the screen finishes and then opens the success screen. finish()
                    // only schedules the close, so the startActivity call that follows still runs.
                    if ("1" == resultBaseBean.appCode) {
                        finish()
                        toRegisterSuccAct()
                    } else {
                        showError(resultBaseBean.message)
                    }
                }

            })
    }

    /**
     * Opens the registration success screen without any extras.
     */
    fun toRegisterSuccAct() {
        startActivity(Intent(this@RegisterActivity, RegisterSuccessActivity::class.java))
    }

}
