/*
 * Shows a paged list of insured persons, fetched ten at a time with request code "R12". From this
 * list the user can return a chosen person to the caller, open that person's insurance info, or
 * unbind the person. initData reads the "status" extra, wires the views and adapter, then calls
 * onRefresh. onRefresh and onLoadMore set pageNo and isRefresh before getData calls loadData,
 * whose callback maps each server bean into a ResInsured and hands a ResOrderQuery to insuredInfo.
 * Unbinding goes through a confirm dialog, then unBindNew with code "R11", then a reload from page
 * one; once the screen has been paused, each later resume also reloads from page one.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.res.ResInsured
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.bean.ResponseBean
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResInsListBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.applyevaluate.adapter.SelectInsureAdapter
import com.lanrelio.residentxz.ui.applyevaluate.impl.SelectInsuredImpl
import com.lanrelio.residentxz.ui.applyevaluate.presenter.SelectInsuredPresenter
import com.lanrelio.residentxz.ui.ins.InsInfoActivity
import com.lanrelio.residentxz.widget.LoadMoreRecyclerView

import java.util.LinkedList

import kotlinx.android.synthetic.main.activity_select_layout.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SelectInsuredActivity : RxBaseActivity<SelectInsuredPresenter>(), View.OnClickListener, SelectInsuredImpl.View,
    SelectInsureAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreLinstener {
    /**
     * Called from the adapter's unbind action; no request is sent until the user confirms in the
     * dialog.
     */
    override fun unBind(item: ResInsured?) {
        showDialig(item)
    }

    /**
     * Restarts from page one; isRefresh tells insuredInfo to clear the existing rows first and
     * keeps the failure callbacks from stepping pageNo back.
     */
    override fun onRefresh() {
        pageNo = 1
        isRefresh = true
        getData()
    }

    /**
     * pageNo is advanced before the request is sent; onFailure and onDataErr step it back, so a
     * retry asks for the same page, e.g. on page 2 a failed load of page 3 leaves pageNo at 2.
     */
    override fun onLoadMore() {
        pageNo++
        isRefresh = false
        getData()
    }

    fun getData(){
        loadData(pageNo)
    }

    /**
     * Status 1 returns the person's name and ID number to the calling screen and closes this one;
     * status 2 or 3 opens InsInfoActivity for that ID number; any other status, including the
     * default 0, does nothing on click.
     */
    override fun onItemClick(item: ResInsured?) {
        when (status) {
            1 -> {
                //选择参保人
                val intent = Intent()
                intent.putExtra("name", item!!.fullname)
                intent.putExtra("idcard", item.idNo)
                setResult(RESULT_OK, intent)
                finish()
            }

            2, 3 -> {

                //医保记录,亲属管理，跳转到医保信息页
                startActivity(Intent(mActivity, InsInfoActivity::class.java).putExtra("idcard", item!!.idNo))
            }
        }
    }

    private var mSelectInsureAdapter: SelectInsureAdapter? = null
    /**
     * Read from the "status" extra, 0 when absent; it picks the title and the click behaviour and
     * is passed to the adapter.
     */
    var status = 0
    /**
     * One-based page number sent to the server.
     */
    var pageNo = 1
    var isRefresh: Boolean? = true
    /**
     * Set to true on the first onPause and never cleared, so every resume after that triggers a
     * refresh.
     */
    var isPause: Boolean? = false
    override fun layout() = R.layout.activity_select_layout

    /**
     * The positive button sends the unbind request for the item's ID number; the negative button
     * only closes the dialog.
     */
    private fun showDialig(item: ResInsured?) {
        val builder = AlertDialog.Builder(mActivity)
        builder.setMessage("是否确认解绑此人?")

        builder.setPositiveButton("确定") { _, _ ->
            unBindNew(item!!.idNo!!)
        }

        builder.setNegativeButton("取消") { dialog, which ->
            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Reloads using the current pageNo and isRefresh values rather than resetting them.
     */
    override fun unBindInfo(data: ServerResponse?) {
        getData()
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        if(isPause!!){
            onRefresh()
        }
    }

    /**
     * On a refresh, stops the pull-to-refresh spinner and empties the adapter before the new rows
     * are appended at the end.
     */
    override fun insuredInfo(data: ResOrderQuery<ResInsured>?) {
        if (isRefresh!!) {
            swiperefresh_layout.isRefreshing = false
            mSelectInsureAdapter!!.clearDynamicVideo()
        }


        // When the requested page is the last one, load-more is turned off and the footer shows
        // the no-more state, e.g. totalPage 3 and pageNo 3; with pageNo 2 the else branch keeps
        // load-more enabled.
        if (data!!.pageNo == data.totalPage) {
            recycler_view.setShowLoadingView(true)
            recycler_view.setEnableLoadMore(false)
            recycler_view.setLoading(true)
            recycler_view.setLodingViewState(LoadMoreRecyclerView.STATE_NO_MORE)
        } else {
            // The footer is hidden only when the server reports zero pages, e.g. pageNo 1 with
            // totalPage 0 lands here because 1 differs from 0.
            if (data.totalPage == 0) {
                recycler_view.setShowLoadingView(false)
            } else {
                recycler_view.setShowLoadingView(true)
            }
            recycler_view.setEnableLoadMore(true)
            recycler_view.setLoading(false)
            recycler_view.setLodingViewState(LoadMoreRecyclerView.STATE_REFRESHING)
        }
        mSelectInsureAdapter!!.addDynamicVideo(data.dataList!!)
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun setPresenter(): SelectInsuredPresenter {
        return SelectInsuredPresenter()
    }

    override fun showLoading() {
        showWaitDialog()
    }

    override fun showError(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * The "添加" title button opens AddInsuredPersonInfoActivity; when the user returns, onResume
     * reloads the list because isPause is by then true.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_back -> finish()
            R.id.tx_title_right -> {
                startActivity(Intent(this, AddInsuredPersonInfoActivity::class.java))
            }
        }
    }

    /**
     * onRefresh is called last, after the adapter and listeners are set, so the first result has
     * an adapter to fill.
     */
    override fun initData() {


        status = intent.getIntExtra("status", 0);
        tx_title_right.text = "添加"
        when (status) {
            1 -> {
                tx_title.text = "选择参保人"

            }

            2, 3 -> {
                tx_title.text = "亲属管理"

            }
        }

        img_back.setOnClickListener(this)
        tx_title_right.setOnClickListener(this)
        recycler_view.setLayoutManager(LinearLayoutManager(this))


        mSelectInsureAdapter = SelectInsureAdapter(mActivity, status)
        recycler_view.setAdapter(mSelectInsureAdapter)
        mSelectInsureAdapter!!.setmOnItemClickListener(this)

        swiperefresh_layout.setColorSchemeColors(resources.getColor(R.color.my_green))
        swiperefresh_layout.setOnRefreshListener(this)

        recycler_view.setOnLoadMoreLinstener(this)

        onRefresh()
    }

    /**
     * The header params for code "R12" are sent as a JSON string and the body asks for the given
     * page with a page size of 10; the request runs on the IO scheduler and the callbacks run on
     * the main thread.
     */
    fun loadData(page: Int) {
        var requsetParams = RequestParams.getRequsetParams(this, "R12")

        var body = RequestParams.getRequsetBody(ReqCreateParams.appInsuredList(page, 10))
        ApiManager.getInstance().getmApi().appInsuredList(Gson().toJson(requsetParams), body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewApiCallback<ResInsListBean>() {
                override fun onSuccess(result: ResInsListBean) {
                    val query = ResOrderQuery<ResInsured>()
                    var insuredList = LinkedList<ResInsured>()
                    // Copies each bean's coded fields into a ResInsured; the status code is turned
                    // into a string.
                    for (bean in result.data?.list!!) {
                        val insured = ResInsured()
                        insured.idNo = bean.r1201
                        insured.fullname = bean.r1206
                        insured.relation = bean.r1205
                        insured.bindTime = bean.r1204
                        insured.unBindTime = bean.r1203
                        insured.gender = bean.r1207
                        insured.status = bean.r1202.toString()
                        insuredList.add(insured)
                    }
                    query.dataList = insuredList
                    // pageNo is the page that was requested, not a value from the response;
                    // insuredInfo compares it with the server's page count.
                    query.pageNo = page
                    query.totalPage = result.data?.pages!!
                    insuredInfo(query)
                }


                // A next page that failed is not counted as loaded.
                override fun onFailure(msg: String) {
                    showError(msg)
                    if (!isRefresh!!) pageNo--
                }

                override fun onExitLogin() {}
                override fun onFinish() {
                    // Closes the wait dialog opened in onStart and stops the pull-to-refresh
                    // spinner, whether the call succeeded or failed.
                    hideWaitDialog()
                    swiperefresh_layout.isRefreshing = false
                }

                override fun onDataErr(msg: String) {
                    showError(msg)
                    if (!isRefresh!!) pageNo--
                }

                // Repeats the same page request.
                override fun onRefreshToken() {
                    loadData(page)
                }

                override fun onStart() {
                    super.onStart()
                    showWaitDialog()
                }
            })
    }

    /**
     * Sends code "R11" with the ID number; on success it shows a toast and reloads from page one,
     * and on failure it only shows the message.
     */
    fun unBindNew(idcard: String) {
        var requsetParams = RequestParams.getRequsetParams(this, "R11")

        var body = RequestParams.getRequsetBody(ReqCreateParams.unBind(idcard))
        ApiManager.getInstance().getmApi().unBind(Gson().toJson(requsetParams), body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewApiCallback<ResponseBean>() {
                override fun onSuccess(result: ResponseBean) {
                    showError("解绑成功")
                    onRefresh()
                }


                override fun onFailure(msg: String) {
                    showError(msg)
                }

                override fun onExitLogin() {}
                override fun onFinish() {
                    hideWaitDialog()
                }

                override fun onDataErr(msg: String) {
                    showError(msg)
                }

                // Repeats the same unbind request.
                override fun onRefreshToken() {
                    unBindNew(idcard)
                }

                override fun onStart() {
                    super.onStart()
                    showWaitDialog()
                }
            })
    }
}
