/*
 * Shows a paged list of care organizations that can be narrowed by search text and by a district
 * picked from a dialog, and lets the user open an organization's detail page or dial its phone.
 * initData wires the views, loads the district list through getArea and then calls onRefresh.
 * onRefresh and onLoadMore set pageNo and isRefresh before getOrgData sends the request. A
 * successful response is mapped into ResAgency items and passed to dataInfo, which clears the
 * adapter on a refresh, sets the load-more footer state and appends the items. The request filters
 * are shared state read at send time: pageNo, selectAreaId and the search box text.
 */
package com.lanrelio.residentxz.ui.organization

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.res.ResAgency
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResAreaInfoBean
import com.lanrelio.residentxz.datalibrary.model.ResOrgDataBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.ui.organization.adapter.OrganizationAdapter
import com.lanrelio.residentxz.ui.organization.impl.OrganizationImpl
import com.lanrelio.residentxz.ui.organization.presenter.OrganizationPresenter
import com.lanrelio.residentxz.ui.serve.WebActivity
import com.lanrelio.residentxz.widget.LoadMoreRecyclerView

import java.util.LinkedList

import kotlinx.android.synthetic.main.ui_recycler_layout.*

import okhttp3.RequestBody

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class OrganizationActivity : RxBaseActivity<OrganizationPresenter>(), View.OnClickListener,
    OrganizationImpl.View, SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreLinstener
    , OrganizationAdapter.OnItemClickListener {

    // 1-based page to request next; onRefresh resets it to 1, onLoadMore increments it, and a
    // failed load-more decrements it again.
    var pageNo = 1
    // True for a first-page load and false for a next-page load; dataInfo uses it to decide
    // whether to clear the list, and the error callbacks use it to decide whether to roll pageNo
    // back.
    var isRefresh: Boolean? = true

    override fun onItemClick(item: ResAgency?) {
        // Opens the detail web page using the URL mapped from R1508 in getOrgData; a null item
        // throws at the !! operator.
        startActivity(
            Intent(
                this@OrganizationActivity,
                WebActivity::class.java
            ).putExtra("url", item!!.orgdetailurl).putExtra("title", "护理机构详情")
        )
    }

    override fun call(phone: String) {
        // Asks for confirmation in a dialog before any dialing happens.
        showPhone(phone)
    }

    override fun onRefresh() {
        pageNo = 1
        isRefresh = true
        getData()
    }

    // The page is advanced before the request is sent, so a failure must undo it, which the error
    // callbacks do.
    override fun onLoadMore() {
        pageNo++
        isRefresh = false
        getData()

    }

    fun getData() {
        getOrgData()
    }

    override fun dataInfo(data: ResOrderQuery<ResAgency>?) {
        // Only a refresh stops the pull-to-refresh spinner and empties the adapter, so a next page
        // is appended after the rows already shown.
        if (isRefresh!!) {
            swiperefresh_layout.isRefreshing = false
            mOrganizationAdapter!!.clearDynamicVideo()
        }
        //已到最后一页时关闭加载更多
        if (data!!.pageNo == data.totalPage) {
            recycler_view.setShowLoadingView(true)
            recycler_view.setEnableLoadMore(false)
            recycler_view.setLoading(true)
            recycler_view.setLodingViewState(LoadMoreRecyclerView.STATE_NO_MORE)
        } else {
            // Case: no results gives totalPage 0 while pageNo is 1, so the first branch is skipped
            // and the footer is hidden. With pageNo 3 of 3, the first branch shows the no-more
            // footer and turns load-more off.
            if (data.totalPage == 0) {
                recycler_view.setShowLoadingView(false)
            } else {
                recycler_view.setShowLoadingView(true)
            }
            recycler_view.setEnableLoadMore(true)
            // Clearing the loading flag lets the list fire onLoadMore again when scrolled to the
            // bottom.
            recycler_view.setLoading(false)
            recycler_view.setLodingViewState(LoadMoreRecyclerView.STATE_REFRESHING)
        }
        mOrganizationAdapter!!.addDynamicVideo(data.dataList!!)
    }

    private var mOrganizationAdapter: OrganizationAdapter? = null

    @SuppressLint("SetTextI18n")
    override fun initData() {
        tx_title.text = "护理机构"
        img_back.setOnClickListener(this)
        tx_title_right.setOnClickListener(this)

        recycler_view.layoutManager = LinearLayoutManager(this)
        mOrganizationAdapter = OrganizationAdapter(mActivity, 0)
        recycler_view.adapter = mOrganizationAdapter
        mOrganizationAdapter!!.setmOnItemClickListener(this@OrganizationActivity)
        //显示底部loadingview
        recycler_view.setShowLoadingView(true)

        swiperefresh_layout.setColorSchemeColors(resources.getColor(R.color.my_green))
        swiperefresh_layout.setOnRefreshListener(this)
        recycler_view.setOnLoadMoreLinstener(this)

        text_address1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A new builder is made on each tap from areaNameArray, which stays null until
                // getArea has succeeded.
                areaDialogBuilder = AlertDialog.Builder(this@OrganizationActivity)
                areaDialogBuilder!!.setTitle("选择区县")

                areaDialogBuilder!!.setItems(
                    areaNameArray
                ) { dialog, which ->
                    text_address1.setText(areaNameArray!![which])
                    // Index 0 is the "全部" entry paired with an empty id, so picking it clears the
                    // district filter. Index i+1 pairs the i-th district's name with its id.
                    selectAreaId = areaId[which]
                    onRefresh()
                }

                areaDialogBuilder!!.create().show()
            }


        })


        search_et_input.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action triggers a reload; the query text itself is read
                // inside getOrgData. Returning false leaves the editor action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRefresh()
                }
                return false
            }
        })


        // Both requests start here without waiting for each other, so the first organization page
        // is loaded with an empty selectAreaId.
        getArea()


        onRefresh()

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_back -> finish()
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun setPresenter(): OrganizationPresenter {
        return OrganizationPresenter()
    }

    override fun layout(): Int {
        return R.layout.ui_recycler_layout
    }


    // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
    // call.
    private fun callPhone(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    }

    @SuppressLint("SetTextI18n")
    private fun showPhone(phone: String) {
        // Builds a dialog that shows the number in the dialog_pn layout; the positive button dials
        // it and the negative button just dismisses.
        AlertDialog.Builder(mActivity!!).apply {
            val inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_pn, null)
            val tvPN = inflate.findViewById<TextView>(R.id.tv_phone)
            tvPN.text = phone
            this.setTitle("确定拨打机构电话?")
                .setView(inflate)
            this.setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }

            this.setPositiveButton("确定") { _, _ ->
                callPhone(phone)
            }.show()
        }
    }

    var areaNameArray: Array<String>? = null //区县列表
    var areaDialogBuilder: AlertDialog.Builder? = null

    fun getOrgData() {
        // The filters are captured when the request is built, so typing after sending does not
        // affect the page in flight.
        val toHospitalName = search_et_input.text.toString().trim()
        val requsetParams =
            RequestParams.getRequsetParams(this@OrganizationActivity, "R15")
        val requsetBody: RequestBody = RequestParams.getRequsetBody(
            ReqCreateParams.getOrgData(
                pageNo,
                10,
                toHospitalName,
                selectAreaId
            )
        )
        ApiManager.getInstance().getmApi()
            .getOrgData(Gson().toJson(requsetParams), requsetBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewApiCallback<ResOrgDataBean>() {
                override fun onSuccess(result: ResOrgDataBean) {
                    // The response fields are copied into the ResAgency and ResOrderQuery types
                    // that dataInfo and the adapter consume. A null list yields an empty page
                    // rather than an error.
                    val resOrderQuery = ResOrderQuery<ResAgency>()

                    val list = LinkedList<ResAgency>()
                    var resOrgData = result.getData()
                    var resultList = resOrgData.getList()
                    if (resultList != null) {
                        for (bean in resultList!!) {
                            var resAgency = ResAgency()
                            resAgency.orgId = bean.getR1501()
                            resAgency.orgName = bean.getR1502()

                            // A missing phone becomes an empty string so the item never carries
                            // null there.
                            if (bean.getR1503() == null) {
                                resAgency.managingStaffPhone = ""
                            } else {
                                resAgency.managingStaffPhone = bean.getR1503()
                            }


                            resAgency.address = bean.getR1504()
                            resAgency.orgType = bean.getR1505()

                            resAgency.orgpic = bean.getR1506()
                            resAgency.score = bean.getR1507()
                            resAgency.orgdetailurl = bean.getR1508()

                            list.add(resAgency)
                        }
                    }
                    resOrderQuery.dataList = list
                    // Echoes the activity's current pageNo rather than a value from the response;
                    // dataInfo compares it with the server's page count.
                    resOrderQuery.pageNo = pageNo
                    resOrderQuery.totalPage = result.getData().getPages()
                    dataInfo(resOrderQuery)
                }

                // A next page that failed is not counted as loaded.
                override fun onFailure(msg: String) {
                    showError(msg)
                    if (!isRefresh!!) pageNo--
                }

                override fun onFinish() {
                    // Runs for success and failure alike, so the wait dialog and the refresh
                    // spinner are always stopped.
                    hideWaitDialog()
                    swiperefresh_layout.isRefreshing = false
                }

                override fun onDataErr(err: String) {
                    // Treated like onFailure: the message is shown and a failed next page is
                    // rolled back.
                    showError(err)
                    if (!isRefresh!!) pageNo--
                }

                override fun onRefreshToken() {
                    // Re-sends the same request, reading pageNo and the filters again at that
                    // moment.
                    getOrgData()
                }

                override fun onStart() {
                    super.onStart()
                    showWaitDialog()

                }

                override fun onExitLogin() {
                }
            })


    }

    // Parallel to areaNameArray by index; entry 0 is the empty id that means all districts.
    var areaId = ArrayList<String>()
    var areaName = ArrayList<String>()

    fun getArea() {
        val requsetParams = RequestParams.getRequsetParams(this@OrganizationActivity, "R32")
        val requsetBody: RequestBody = RequestParams.getRequsetBody(ReqCreateParams.getArea("02"))
        ApiManager.getInstance().getmApi()
            .getArea(Gson().toJson(requsetParams), requsetBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewApiCallback<ResAreaInfoBean>() {
                override fun onSuccess(result: ResAreaInfoBean) {
                    // The array is one longer than the result so that slot 0 can hold "全部" ahead
                    // of the districts. For example, 5 districts give 6 names.
                    var areaNames = Array(result.getData().size + 1) { "" }

                    areaId.add("")
                    areaName.add("全部")
                    areaNames[0] = "全部"
                    for (bean in result.getData()) {
                        // indexOf places each district at its list position plus one, keeping the
                        // name array in step with areaId.
                        var indexOf = result.getData().indexOf(bean)

                        val r3202 = bean.getR3202()
                        areaNames[indexOf + 1] = r3202
                        areaId.add(bean.getR3201())
                        areaName.add(bean.getR3202())

                    }

                    // Assigned only after the array is fully filled, so the dialog never sees a
                    // partly built list.
                    areaNameArray = areaNames

                }

                override fun onFailure(msg: String) {
                    showError(msg)
                }

                override fun onFinish() {
                    hideWaitDialog()
                }

                override fun onDataErr(err: String) {
                    showError(err)
                }

                override fun onRefreshToken() {
                    // Retries the district request after a token refresh.
                    getArea()
                }

                override fun onStart() {
                    super.onStart()
                    showWaitDialog()

                }

                override fun onExitLogin() {
                }
            })
    }

    // Empty string means no district filter; it is set from areaId when a district is chosen in
    // the dialog.
    var selectAreaId: String = ""
}
