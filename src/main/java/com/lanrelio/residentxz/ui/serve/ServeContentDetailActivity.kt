/*
 * Shows one service plan's details: initData sets up the header, click handlers and a
 * non-scrolling list, then calls getServeConDetail. That method reads the "servicePlanId" extra,
 * sends the request on an IO thread and handles the reply on the main thread. onSuccess copies the
 * coded reply fields into a ResScDetail and passes it to dataInfo, which fills the views and
 * stores the organisation phone number. Tapping the phone view before that number has arrived does
 * nothing; afterwards it opens a confirm dialog that leads to the dialer.
 */
package com.lanrelio.residentxz.ui.serve

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.res.ResScDetail
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResSerCoDetailBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.ui.serve.adapter.ContentDetailAdapter
import com.lanrelio.residentxz.ui.serve.impl.ScDetailImpl
import com.lanrelio.residentxz.ui.serve.presenter.ScDetailPresenter
import com.lanrelio.residentxz.utils.DatePickerDialog
import com.lanrelio.residentxz.utils.DateUtil

import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedList

import kotlinx.android.synthetic.main.activity_content_detail.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 服务内容详情
 */
class ServeContentDetailActivity : RxBaseActivity<ScDetailPresenter>(), View.OnClickListener,
    ScDetailImpl.View {
    var datePicker: DatePicker? = null
    /**
     * Stays null until dataInfo copies orgNumber from a successful reply, so the phone click is
     * ignored before the data loads.
     */
    var phoneNum: String? = null
    private var itemList: MutableList<String> = ArrayList()

    /**
     * Refusing vertical scrolling makes the list lay out all its rows inside scroll_view, which
     * then does all the scrolling.
     */
    var linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(this) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }
    private var mContentDetailAdapter: ContentDetailAdapter? = null

    override fun layout(): Int {
        return R.layout.activity_content_detail
    }

    override fun dataInfo(data: ResScDetail) {
        // onSuccess always passes a list here, which is empty when the reply has no r2411 items.
        mContentDetailAdapter!!.addDynamicVideo(data.serviceItems!!.toMutableList())
        txt_name.text = data.fullName
        relation.text = data.relation!!
        id_card.text = data.idcard
        grade.text = "等级：" + data.assessedLevel!!
        check_in_time.text = "入住时间：" + data.stayTime
        // A missing service time or amount shows as "0" instead of an empty field.
        time_value.text = data.serviceTime ?: "0"
        count_value.text = data.serviceAmount ?: "0"
        name.text = data.orgName
        // orgType picks the badge image: "04" or "08" gives institutional_care, "05" gives
        // home_care, and any other value gives homein.
        if( data.orgType!! == "04" || data.orgType!! == "08")
            pic_id.setBackgroundResource(R.mipmap.institutional_care)
        else if( data.orgType!! == "05")
            pic_id.setBackgroundResource(R.mipmap.home_care)
        else
            pic_id.setBackgroundResource(R.mipmap.homein)

        // The rating is always shown as 5, whatever the reply contains.
        ratingbar.setStar(5F)
        ratingbar_value.setText("5")
        address.text = data.orgSite
        phoneNum = data.orgNumber

    }

    override fun initData() {
        tx_title.text = "服务内容"
        // The right title is pre-filled with the current month but hidden, so its date-picker
        // click handler cannot be reached while it stays GONE.
        tx_title_right.text = DateUtil.getNowString(DateUtil.DATE_NODAY)
        tx_title_right.visibility = View.GONE
        img_back.setOnClickListener(this)
        tx_title_right.setOnClickListener(this)
        phone.setOnClickListener(this)
        recycler_view.layoutManager = linearLayoutManager
        mContentDetailAdapter = ContentDetailAdapter()
        recycler_view.adapter = mContentDetailAdapter
        recycler_view.setHasFixedSize(true)
        recycler_view.isNestedScrollingEnabled = false
        // Starts the page at the top, since the non-scrolling list can otherwise leave scroll_view
        // offset.
        scroll_view.smoothScrollTo(0, 0)
        getServeConDetail()
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call,
     * so no call permission is needed.
     */
    private fun callPhone(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    }

    /**
     * Asks the user to confirm before dialling, showing the number in the dialog_pn layout. Only
     * the positive button reaches callPhone.
     */
    private fun showPhone(phone: String) {
        val builder = AlertDialog.Builder(mActivity!!)
        val inflater = LayoutInflater.from(mActivity!!)
        val dialogView = inflater.inflate(R.layout.dialog_pn, null)
        val tvPhone = dialogView.findViewById<TextView>(R.id.tv_phone)
        tvPhone.text = phone
        builder.setTitle("确定拨打机构电话?").setView(dialogView)
        builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton(
            "确定"
        ) { _, _ -> callPhone(phone) }.show()
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun setPresenter(): ScDetailPresenter {
        return ScDetailPresenter()
    }

    override fun showLoading() {
        showWaitDialog()
    }

    override fun showError(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.phone -> {
                // isEmpty treats both null and "" as "no number", so the dialog never opens
                // without one.
                if (!TextUtils.isEmpty(phoneNum))
                    showPhone(phoneNum!!)
            }
            R.id.tx_title_right -> {
                val calendar: Calendar = Calendar.getInstance()
                var strData: String? = null
                // monthOfYear counts from 0, so one is added and single-digit months get a leading
                // zero: index 2 shows as "-03" and index 10 shows as "-11". Only year and month
                // are shown; the day is dropped.
                val dialog = DatePickerDialog(
                    mActivity!!, 0,
                    DatePickerDialog.OnDateSetListener { datePicker, year, monthOfYear, dayOfMonth ->

                        if (monthOfYear + 1 >= 10) {
                            strData = String.format("%d-%d", year, monthOfYear + 1)
                        } else
                            strData = String.format("%d-0%d", year, monthOfYear + 1)
                        tx_title_right.text = strData

                    }, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                dialog.show()

            }
            else -> {

            }
        }
    }

    fun getServeConDetail() {
        // The caller must put a "servicePlanId" extra in the intent. It is read into a non-null
        // String, so a missing extra throws here.
        val servicePlanId: String = getIntent().getStringExtra("servicePlanId")
        //1请求头
        val requestHeaded = RequestParams.getRequsetParams(this, "R24");
        //2.请求体
        val payloadJson = ReqCreateParams.getServeConDetail(servicePlanId)
        var requestBody = RequestParams.getRequsetBody(payloadJson);

        // The work is subscribed on the IO scheduler and observed on the main thread, so every
        // callback below may touch views directly.
        ApiManager.getInstance().getmApi().getServeConDetail(Gson().toJson(requestHeaded), requestBody)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                NewApiCallback<ResSerCoDetailBean>() {
                override fun onSuccess(t: ResSerCoDetailBean) {

                    // Each coded reply field is copied into a named property. Note that r2409 goes
                    // to orgSite and r2410 to orgNumber.
                    val detail: ResScDetail = ResScDetail()
                    detail.fullName = t.data.r2401
                    detail.idcard = t.data.r2402
                    detail.assessedLevel = t.data.r2403
                    detail.stayTime = t.data.r2404
                    detail.serviceTime = t.data.r2405
                    detail.serviceAmount = t.data.r2406
                    detail.orgName = t.data.r2407
                    detail.orgType = t.data.r2408
                    detail.orgNumber = t.data.r2410
                    detail.orgSite = t.data.r2409
                    detail.relation = t.data.r2415
                    var items: LinkedList<ResScDetail.ServiceItems> =
                        LinkedList<ResScDetail.ServiceItems>()
                    // When r2411 is null the empty list is still assigned, so dataInfo gets an
                    // empty item list rather than null.
                    if(t.data.r2411 != null){
                        for (bean in t.data.r2411) {
                            var item: ResScDetail.ServiceItems = ResScDetail.ServiceItems()
                            item.nursingNum = bean.r2413
                            item.projectName = bean.r2412
                            item.projectDesc = bean.r2414
                            items.add(item)
                        }
                    }
                    detail.serviceItems = items
                    dataInfo(detail)
                }

                // After a token refresh the whole request is rebuilt and sent again from scratch.
                override fun onRefreshToken() {
                    getServeConDetail()
                }

                // The wait dialog opens when the subscription starts and is closed in onFinish.
                override fun onStart() {
                    super.onStart()
                    showWaitDialog() // 显示进度条
                }

                override fun onFinish() {
                    hideWaitDialog()
                }

                override fun onExitLogin() {

                }

                // Failures and data errors both end in the same short toast through showError.
                override fun onFailure(msg: String) {
                    showError(msg)
                }

                override fun onDataErr(msg: String) {
                    showError(msg)
                }
            })
    }
}
