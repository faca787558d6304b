/*
 * Runs the login screen: it checks the account and password, sends an R02 login request, then uses
 * the returned token in an R08 request to fetch the user profile. That profile is stored in
 * SharedPreferencesTool, GlobalCache and SharedUtils before HomeActivity opens. The token field
 * carries the R02 result into the nested R08 callback, so the profile request can only start after
 * login succeeds. A code image from R06 is fetched on demand or after a particular server error,
 * and a dialog lets the user store a server IP. The presenter and the request callbacks share the
 * same wait-dialog and error-toast methods.
 */
package com.lanrelio.residentxz.ui.login

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.d.m.system.ui.login.presenter.LoginPresenter
import com.google.gson.Gson
import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.res.ResLogin
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.LoginBean
import com.lanrelio.residentxz.datalibrary.model.ResLoginCodeBean
import com.lanrelio.residentxz.datalibrary.model.UserInfoBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.datalibrary.tool.FileTools
import com.lanrelio.residentxz.datalibrary.tool.LogUtils
import com.lanrelio.residentxz.datalibrary.tool.SharedPreferencesTool
import com.lanrelio.residentxz.datalibrary.tool.XmlPerference
import com.lanrelio.residentxz.ui.home.HomeActivity
import com.lanrelio.residentxz.ui.login.dialog.SetIpDialog
import com.lanrelio.residentxz.ui.login.impl.LoginImpl
import com.lanrelio.residentxz.utils.AES128Utils
import com.lanrelio.residentxz.utils.Constent
import com.lanrelio.residentxz.utils.SharedUtils

import kotlinx.android.synthetic.main.activity_login.*

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Implements LoginImpl.View, so the presenter drives this screen through showLoading, hideLoading,
 * showError and initLoginInfo, while the direct requests below reuse the same methods.
 */
class LoginActivity : RxBaseActivity<LoginPresenter>(), View.OnClickListener, LoginImpl.View {

    /**
     * Acts only when errorCode is 0: it writes each ResLogin field to SharedUtils under a fixed
     * key, storing a null field as an empty string, then opens the home screen. A null argument
     * throws at data!!.
     */
    override fun initLoginInfo(data: ResLogin?) {
        if (data!!.errorCode == 0) {
            SharedUtils.putString(
                mActivity,
                "userId",
                data.userId ?: ""
            )
            SharedUtils.putString(
                mActivity,
                "account",
                data.account ?: ""
            )
            SharedUtils.putString(
                mActivity,
                "name",
                data.fullname ?: ""
            )
            SharedUtils.putString(
                mActivity,
                "idNo",
                data.idNo ?: ""
            )
            SharedUtils.putString(
                mActivity,
                "token",
                data.token ?: ""
            )
            SharedUtils.putString(
                mActivity,
                "sex",
                data.sex ?: ""
            )
            SharedUtils.putString(
                mActivity,
                "phone",
                data.phone ?: ""
            )
            SharedUtils.putString(
                mActivity,
                "avatar",
                data.avatar ?: ""
            )
            // finish() removes the login screen, so pressing back from HomeActivity does not
            // return here.
            startActivity(Intent(this, HomeActivity::class.java));
            finish()
        }
    }

    /**
     * Holds the dialog most recently opened by showDialog, so setIpListener can read its ipInfo
     * and dismiss it; it stays null until the first at_login click.
     */
    private var setIpDialog: SetIpDialog? = null
    /**
     * Set from LoginBean.data in the R02 callback and read later in the R08 callback, which copies
     * it into the UserInfoBean.
     */
    var token: String? = null
    /**
     * Receives the trimmed account name and the AES128Utils-encrypted password after each
     * successful R02 response.
     */
    var xml = XmlPerference.getInstance(this)

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun setPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun showLoading() {
        showWaitDialog()
    }

    override fun showError(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun layout(): Int {
        return R.layout.activity_login
    }

    /**
     * Every one of these six views sends its clicks to onClick below, which switches on the view
     * id.
     */
    override fun initData() {
        register_btn.setOnClickListener(this)
        login_btn.setOnClickListener(this)
        forgot_pwd.setOnClickListener(this)
        back.setOnClickListener(this)
        at_login.setOnClickListener(this)
        checkcode.setOnClickListener(this)
    }

    /**
     * v!! throws on a null view; any id not listed here is ignored.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.back ->
                finish()
            R.id.register_btn ->
                startActivity(Intent(this, RegisterActivity::class.java).putExtra("Type", "1"))
            // Only the account and password are checked for emptiness; login_code is sent as
            // typed, even when empty.
            R.id.login_btn -> {
                if (!TextUtils.isEmpty(username.text.toString())
                    && !TextUtils.isEmpty(password.text.toString())
                ) {
                    login()
                } else {
                    showError("手机号码或密码不能为空")
                }
            }
            R.id.forgot_pwd ->
                startActivity(Intent(this, UpdatePwdActivity::class.java).putExtra("Type", "forgot"))
            R.id.checkcode ->
                getVefCode()
            R.id.at_login -> showDialog()
        }
    }

    /**
     * A new SetIpDialog is built on each call, replacing the previous reference held in
     * setIpDialog.
     */
    private fun showDialog() {
        setIpDialog = SetIpDialog(this, setIpListener)
        setIpDialog!!.show()
    }

    private val setIpListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.btnCancel -> {
                    setIpDialog?.dismiss()
                }
                // A non-empty IP is saved under the "IP" key, the dialog is dismissed, and
                // Constent.isIPChange is set to true; empty input keeps the dialog open and shows
                // a toast.
                R.id.btnConfirm -> {       //设置IP地址
                    if (!TextUtils.isEmpty(setIpDialog!!.ipInfo)) {
                        SharedUtils.putString(mActivity, "IP", setIpDialog!!.ipInfo)
                        if (setIpDialog != null) {
                            setIpDialog?.dismiss()
                        }
                        Constent.isIPChange = true
                    } else {
                        Toast.makeText(this@LoginActivity, "请输入IP地址", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Reads clientInfo from GlobalCache, where a null value throws at !!, and takes the app
     * versionCode as a string. The R02 header is built with an empty token, and the body carries
     * the trimmed account, password and code text. It is also called again from the R08
     * onRefreshToken callback.
     */
    fun login() {
        val reqBaseParams = GlobalCache.getInstance().reqBaseParams
        val clientInfo = reqBaseParams.clientInfo!!
        val pm = getPackageManager()
        val packageInfo = pm.getPackageInfo(getPackageName(), 0)

        val versionCode = packageInfo.versionCode
        val requsetParamsLogin = RequestParams.getRequsetParamsLogin("R02", "")
        val requsetBody = RequestParams.getRequsetBody(
            ReqCreateParams.appLogin(
                username.text.toString().trim(),
                password.text.toString().trim(),
                login_code.text.toString().trim(),
                clientInfo, null, versionCode.toString(), null
            )
        )
        // Runs the request on the io scheduler and delivers the result on the main thread, because
        // the callbacks touch views and dialogs.
        ApiManager.getInstance().getmApi().appLogin(Gson().toJson(requsetParamsLogin), requsetBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewApiCallback<LoginBean>() {
                // The wait dialog opened here is not closed by this callback's empty onFinish. It
                // is closed by onDataErr, onFailure or the inner R08 onFinish, or left to
                // getVefCode.
                override fun onStart() {
                    super.onStart()
                    showWaitDialog()
                }

                // Only a non-null LoginBean continues; its data field is the token used for the
                // profile request.
                override fun onSuccess(user: LoginBean?) {
                    if (user != null) {

                        // The credentials are saved before the profile request, so they stay
                        // stored even if R08 later fails.
                        xml.saveKey("name", username.text.toString().trim())
                        xml.saveKey(
                            "pwd",
                            AES128Utils.encrypt(password.text.toString().trim())
                        )
                        token = user.data

                        //登录成功获取用户信息
                        val requsetParamsLogin =
                            RequestParams.getRequsetParamsLogin("R08", token)

                        ApiManager.getInstance().getmApi().getInformation(
                            Gson().toJson(requsetParamsLogin),
                            RequestParams.getRequsetBody("")
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : NewApiCallback<UserInfoBean>() {
                                override fun onStart() {
                                    super.onStart()
                                    showWaitDialog()
                                }

                                // The profile from result.data gets the R02 token attached and is
                                // saved whole through SharedPreferencesTool. Its r08xx fields are
                                // then copied into a ResLogin, which goes to GlobalCache and on to
                                // initLoginInfo for the SharedUtils keys and navigation.
                                override fun onSuccess(result: UserInfoBean) {
                                    val userInfoBean = result.data
                                    userInfoBean.token = token
                                    SharedPreferencesTool.saveLoginInfo(
                                        this@LoginActivity,
                                        userInfoBean
                                    )
                                    val resLogin = ResLogin()
                                    resLogin.userId = userInfoBean.r0809
                                    resLogin.account = userInfoBean.r0801
                                    resLogin.fullname = userInfoBean.r0802
                                    resLogin.idNo = userInfoBean.r0803
                                    resLogin.token = userInfoBean.token
                                    resLogin.sex = userInfoBean.r0804
                                    resLogin.phone = userInfoBean.r0805
                                    resLogin.avatar = userInfoBean.r0810
                                    GlobalCache.getInstance().saveUser(resLogin)
                                    initLoginInfo(resLogin)
                                }

                                // Restarts the whole flow from R02, rebuilding the request body
                                // from whatever the text fields hold now.
                                override fun onRefreshToken() {
                                    login()
                                }

                                override fun onDataErr(msg: String) {
                                    showError(msg)
                                }

                                override fun onExitLogin() {

                                }

                                override fun onFailure(msg: String) {
                                    showError(msg)
                                }

                                // Hides the wait dialog that both this request and the outer R02
                                // request opened.
                                override fun onFinish() {
                                    hideWaitDialog()
                                }
                            })
                    }
                }

                override fun onDataErr(msg: String) {
                    showError(msg)
                    // Only this exact server message reveals the code row and loads a new code
                    // image. The wait dialog is left to getVefCode, which shows its own and hides
                    // it when that request ends.
                    if ("密码错误5次以上，请重新登录并输入正确验证码" == msg) {
                        Layout_codeid.visibility = View.VISIBLE
                        getVefCode()
                    } else {
                        hideWaitDialog()
                    }
                }

                override fun onRefreshToken() {

                }

                override fun onExitLogin() {

                }

                // A transport failure hides the wait dialog before showing the message.
                override fun onFailure(msg: String) {
                    hideWaitDialog()
                    showError(msg)
                }

                // Left empty on purpose, because closing the dialog here would also hide it while
                // a chained R08 or R06 request is still running.
                override fun onFinish() {

                }
            })
    }

    /**
     * Shows its own "获取中" wait dialog. Unlike login, it builds the R06 header with
     * getRequsetParams(this, ...) and sends only the trimmed account in the body. It is reached
     * from a checkcode click or from the R02 onDataErr.
     */
    fun getVefCode() {
        showWaitDialog("获取中")
        val requsetParams = RequestParams.getRequsetParams(this, "R06")


        val requsetBody = RequestParams.getRequsetBody(
            ReqCreateParams.getVefCode(
                username.text.toString().trim()
            )
        )
        ApiManager.getInstance().getmApi().getVefCode(Gson().toJson(requsetParams), requsetBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResLoginCodeBean> {
                // onCompleted and onError both hide the wait dialog, so the dialog closes on
                // either way the request ends.
                override fun onCompleted() {
                    hideWaitDialog()
                }

                override fun onError(e: Throwable) {
                    LogUtils.e(e.message, e)
                    hideWaitDialog()
                    showError(e.toString())
                }

                override fun onNext(resultBaseBean: ResLoginCodeBean) {
                    // An appCode of "1" means success; any other code shows the server message
                    // instead.
                    if ("1" == resultBaseBean.appCode) {
                        // The image string is turned into a Bitmap by FileTools.stringtoBitmap and
                        // shown on the checkcode view, the same view whose click requests a new
                        // code. Null or empty data keeps the previous image.
                        if (resultBaseBean.data != null && "" != resultBaseBean.data) {
                            val bitmap = FileTools.stringtoBitmap(resultBaseBean.data)
                            checkcode.setImageBitmap(bitmap)
                        }
                    } else {
                        showError(resultBaseBean.message)
                    }
                }
            })
    }
}
