/*
 * Screen that shows the user's evaluations as tabs, with one page for each entry the server
 * returns. initData wires the back button and the title, then calls getEvStatusCode to request the
 * entry list. That request's callback shows a wait dialog when it starts. On success it builds one
 * MyEvaluationFragment per entry, labels each tab with that entry's r3103, binds the pages to the
 * ViewPager and links the TabLayout, then hides the dialog when it finishes. The show and hide
 * helpers share the progressDialog field, so they always work on a single dialog instance.
 */
package com.lanrelio.residentxz.ui.evaluation

import android.app.ProgressDialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.kotlin.bilibili.ui.main.fragment.adapter.UiPagerAdapter
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResEvCodeInfoBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.ui.evaluation.fragment.MyEvaluationFragment
import com.lanrelio.residentxz.utils.DialogHelper
import com.lanrelio.residentxz.utils.Utils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyEvaluationActivity : BaseActivity(),View.OnClickListener{
    private val isVisible: Boolean=true
    private var progressDialog: ProgressDialog? = null
    var TAG="MyEvaluationActivity"
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_back -> finish()
        }
    }
    override fun initData() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        val tx_title: TextView = findViewById(R.id.tx_title)
        tx_title.setText("我的评估")
        getEvStatusCode();

    }
    override fun layout(): Int {
        return R.layout.ui_tab_page
    }

    var mHomePagerAdapter: UiPagerAdapter? = null
    private var mFragments: ArrayList<Fragment>? =
        null

    override fun onStart() {
        super.onStart()
        // Posted to the TabLayout's queue so the indicator is adjusted after the view is attached,
        // not during onStart itself.
        findViewById<TabLayout>(R.id.tabs).post {
            Utils.setIndicator(findViewById<TabLayout>(R.id.tabs), 15, 15)
        }
    }




    fun showError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * 带消息显示等待Dialog
     */
    fun showWaitDialogNew(message: String): ProgressDialog? {
        // If a dialog is already on screen, it is left alone and null is returned, so repeated
        // calls do not stack dialogs.
        if (progressDialog != null && progressDialog!!.isShowing) {
            return null
        }
        if (isVisible) {
            // An existing hidden dialog is reused; only its message is updated before it is shown
            // again.
            if (progressDialog == null) {
                progressDialog = DialogHelper.getProgressDialog(this, message)
            }
            if (progressDialog != null) {
                progressDialog!!.setMessage(message)
                progressDialog!!.show()
            }
            return progressDialog
        }
        return null
    }

    /**
     * 隐藏等待Dialog
     */
    fun hideWaitDialogNew() {
        if (isVisible && progressDialog != null) {
            try {
                progressDialog!!.dismiss()
                // The field is cleared so the next show builds a fresh dialog; if dismiss throws,
                // the exception is printed and the old reference is kept.
                progressDialog = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    fun getEvStatusCode() {
        val requestParamsbean= RequestParams.getRequsetParams(this, "R31")
        val requestBody = RequestParams.getRequsetBody(ReqCreateParams.getEvStatusCode("CKG096",""))
        // The request runs on the IO scheduler and the callbacks run on the main thread, because
        // onSuccess changes views.
        ApiManager.getInstance().getmApi().getEvStatusCode(Gson().toJson(requestParamsbean), requestBody).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : NewApiCallback<ResEvCodeInfoBean>() {
            override fun onSuccess(result: ResEvCodeInfoBean) {
                val fgm = supportFragmentManager
                mFragments = ArrayList()
                // Holds the tab titles, with one slot per returned entry.
                val dataType=Array<String>(result.data.size) { "" }

                for (i in dataType.indices) {
                    dataType[i] = ""
                }
                for(info in result.data)
                {
                    mFragments!!.add(MyEvaluationFragment(info.r3102))
                    // Each entry's r3102 goes to its fragment, and its r3103 becomes the title at
                    // the same index; with entries A and B, the pages [A, B] get the titles
                    // [A.r3103, B.r3103].
                    dataType[result.data.indexOf(info)] =  info.r3103
                }

                mHomePagerAdapter = UiPagerAdapter(
                    fgm,
                    mFragments!!,
                    dataType
                )
                findViewById<ViewPager>(R.id.viewpager).setAdapter(mHomePagerAdapter)
                // The offscreen limit equals the page count, so no page is destroyed when the user
                // moves between tabs.
                findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(mFragments!!.size)
                // Builds the tabs from the adapter's pages and keeps the tab selection and the
                // swiping in step.
                findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
            }

            override fun onFailure(msg: String) {

                showError(msg)

            }

            override fun onDataErr(msg: String) {

                showError(
                    msg
                )

            }

            override fun onExitLogin() {

            }

            // Shows the wait dialog when the request begins; onFinish hides it again.
            override fun onStart() {
                super.onStart()
                showWaitDialogNew("加载中...");
            }

            override fun onFinish() {
                hideWaitDialogNew()
            }

            // Reissues the whole request, which rebuilds both the header and the body parameters.
            override fun onRefreshToken() {
               getEvStatusCode()
            }
        })
    }
}
