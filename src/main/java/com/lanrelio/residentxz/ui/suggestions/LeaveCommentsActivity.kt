/*
 * Lets the user type a comment and submit it as feedback or as a complaint. initData picks the
 * title from the "suggestion" extra and wires the back and submit buttons. A submit tap checks the
 * trimmed text and calls commit, which builds header parameters and a JSON body and posts them on
 * an IO thread. Callbacks are handled on the main thread, and a successful post shows a toast and
 * finishes the screen. The class also implements the presenter's view contract, whose dataInfo
 * mirrors that success path.
 */
package com.lanrelio.residentxz.ui.suggestions

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.bean.ResponseBean
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.suggestions.impl.LeaveImpl
import com.lanrelio.residentxz.ui.suggestions.presenter.LeavePresenter
import kotlinx.android.synthetic.main.acitivity_leave_comments.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LeaveCommentsActivity : RxBaseActivity<LeavePresenter>() , View.OnClickListener, LeaveImpl.View {

    /**
     * Holds the "suggestion" intent extra, which is null when the caller passes none.
     */
    var suggestion: String? = ""

    override fun showLoading() {
        showWaitDialog()
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun setPresenter(): LeavePresenter {
        return LeavePresenter()
    }

    override fun layout(): Int {
        return R.layout.acitivity_leave_comments
    }

    override fun showError(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        suggestion = intent.getStringExtra("suggestion")

        tx_title_right.text = "提交"
        // Example: an extra of "1" gives the complaints title, while a missing extra or any other
        // value gives the feedback title.
        if (!TextUtils.isEmpty(suggestion) && suggestion == "1") {
            tx_title.text = "投诉建议"
        } else {
            tx_title.text = "意见反馈"
        }

        img_back.setOnClickListener(this@LeaveCommentsActivity)
        tx_title_right.setOnClickListener(this@LeaveCommentsActivity)

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.tx_title_right -> {
                // Empty or blank input is rejected here, before any request is built.
                if (TextUtils.isEmpty(comment.text.toString().trim())) {
                    showError("内容不能为空")
                } else {
                    commit()
                }
            }
        }
    }

    fun commit() {
        // Header parameters are tied to request code "G18" and are later serialized with Gson as
        // the first argument of the call.
        val requsetParams = RequestParams.getRequsetParams(this, "G18")

        // The body carries the same trimmed text that onClick checked, so it is never empty here.
        val json = ReqCreateParams.freebackCommit(comment.text.toString().trim())
        val requsetBody = RequestParams.getRequsetBody(json)
        // Network work runs on the IO scheduler, and callbacks land on the main thread so they can
        // touch dialogs and toasts.
        ApiManager.getInstance()
                .getmApi()
                .freebackCommit(Gson().toJson(requsetParams), requsetBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NewApiCallback<ResponseBean>() {

                    override fun onSuccess(result: ResponseBean) {
                        showError("提交成功")
                        finish()
                    }

                    override fun onFailure(msg: String) {
                        showError(msg)
                    }

                    // The wait dialog appears when the subscription starts and is hidden again in
                    // onFinish.
                    override fun onStart() {
                        super.onStart()
                        showWaitDialog()
                    }

                    override fun onFinish() {
                        hideWaitDialog()
                    }

                    override fun onDataErr(msg: String) {
                        showError(msg)
                    }

                    // A token-refresh signal resends the same comment by calling commit again,
                    // which rebuilds both the parameters and the body.
                    override fun onRefreshToken() {
                        commit()
                    }

                    // A forced-logout signal gets no handling on this screen.
                    override fun onExitLogin() {
                    }
                })

    }

    /**
     * This presenter path ends the same way as a successful direct post: a success toast, then
     * finish.
     */
    override fun dataInfo(data: ServerResponse?) {
        showError("提交成功")
        finish()
    }
}
