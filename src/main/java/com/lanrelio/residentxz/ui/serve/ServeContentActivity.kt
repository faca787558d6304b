/*
 * Shows a paged, pull-to-refresh list of service plans and opens a detail screen for the tapped
 * plan. initData wires up the list and triggers the first refresh. onRefresh and onLoadMore set
 * pageNo and isRefresh, then getServeList fetches ten items per page on an IO thread. Each reply's
 * r2301-style fields are mapped into ResScInfo items, wrapped with the current page and total page
 * count, and handed to dataInfo. dataInfo clears the adapter on refresh and switches the footer
 * between its loading and no-more states.
 */
package com.lanrelio.residentxz.ui.serve

import android.content.Intent
import android.view.View
import android.view.View.OnClickListener
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.been.res.ResScInfo
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResServeDataBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.ui.serve.adapter.ServeContentAdapter
import com.lanrelio.residentxz.ui.serve.impl.ServeContentImpl
import com.lanrelio.residentxz.ui.serve.presenter.ServeContentPresenter
import com.lanrelio.residentxz.widget.LoadMoreRecyclerView
import com.lanrelio.residentxz.widget.LoadMoreRecyclerView.OnLoadMoreLinstener
import java.util.LinkedList
import kotlinx.android.synthetic.main.ui_recycler_layout.*
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ServeContentActivity :RxBaseActivity<ServeContentPresenter>() , OnClickListener, ServeContentAdapter.OnItemClickListener, ServeContentImpl.View, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreLinstener {
    /**
     * Both pull-down and the first load from initData restart at page 1, and isRefresh makes
     * dataInfo wipe the adapter before appending.
     */
    override fun onRefresh() {
        pageNo = 1
        isRefresh = true
        getData()
    }

    /**
     * pageNo advances before the request, and onFailure and onDataErr step it back, so a failed
     * page 2 is requested as page 2 again on the next load-more.
     */
    override fun onLoadMore() {
        pageNo++
        isRefresh = false
        getData()
    }

    fun getData(){
        getServeList()
    }
    override fun dataInfo(data: ResOrderQuery<ResScInfo>){
        // A refresh reply replaces the list, while a load-more reply appends to it.
        if (isRefresh!!) {
            swiperefresh_layout.isRefreshing =false
            mServeContentAdapter!!.clearDynamicVideo()
        }
        // On the last page, e.g. pageNo 3 of totalPage 3, the footer stays visible in the no-more
        // state and load-more is switched off.
        if (data.pageNo==data.totalPage) {
            recycler_view.isShowLoadingView = true
            recycler_view.isEnableLoadMore = false
            recycler_view.loading = true
            recycler_view.setLodingViewState(LoadMoreRecyclerView.STATE_NO_MORE)
        } else {
            // An empty result gives totalPage 0, which does not equal pageNo 1, so it lands here
            // and hides the footer instead.
            if (data.totalPage == 0) {
                recycler_view.isShowLoadingView =false
            } else {
                recycler_view.isShowLoadingView =true
            }
            recycler_view.isEnableLoadMore =  true
            recycler_view.loading = false
            recycler_view.setLodingViewState(LoadMoreRecyclerView.STATE_REFRESHING)
        }
        // dataList must be non-null; getServeList always sets it, though it may be an empty list.
        mServeContentAdapter!!.addDynamicVideo(data.dataList!!)
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun setPresenter(): ServeContentPresenter {
        return ServeContentPresenter()
    }

    override fun showLoading() {
        showWaitDialog()
    }

    override fun showError(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show()
    }

    override fun layout(): Int {
        return R.layout.ui_recycler_layout
    }

    /**
     * aid is dereferenced, so the adapter must pass a non-null item, and its servicePlanId is the
     * only extra sent to the detail screen.
     */
    override fun onItemClick(aid: ResScInfo?) {
        val intent = Intent(this, ServeContentDetailActivity::class.java)
       startActivity( intent.putExtra("servicePlanId",aid!!.servicePlanId)
        )
    }

    private var mServeContentAdapter: ServeContentAdapter? = null
    override fun initData() {
        tx_title.text = "服务内容"
        activity_banner.visibility=View.GONE
        searchLay.visibility=View.GONE
        img_back.setOnClickListener(this)
        tx_title_right.setOnClickListener(this)
        recycler_view.layoutManager = LinearLayoutManager(this)
        mServeContentAdapter = ServeContentAdapter()
        recycler_view.adapter= mServeContentAdapter
        mServeContentAdapter!!.setmOnItemClickListener(this)
        recycler_view.isShowLoadingView = true
        activity_banner.setOnClickListener(this)
        swiperefresh_layout.setColorSchemeColors(resources.getColor(R.color.my_green))
        swiperefresh_layout.setOnRefreshListener(this)
        recycler_view.setOnLoadMoreLinstener(this)
       // The listener and adapter wiring above must be finished before this call, because it
       // issues the first page request.
       onRefresh()
    }
    override fun onClick(v: View?) {
        when(v!!.id){
            //护理包介绍跳转
            R.id.activity_banner->{
                startActivity(Intent(mActivity,WebActivity::class.java)
                    .putExtra("url","http://care.example:8023/app/html/care.html")
                    .putExtra("title","护理包介绍")
                )
            }
            R.id.img_back->{
                finish()
            }
        }
    }
    //服务内容列表
    fun getServeList(){
        // The header parameters are serialized to JSON and sent with a body asking for page pageNo
        // with 10 items.
        val requsetParams = RequestParams.getRequsetParams(this, "R23")
        val body= RequestParams.getRequsetBody(ReqCreateParams.getServeList(pageNo, 10))
        val headerJson = Gson().toJson(requsetParams)
        // A newer request cancels the one in flight, so an older reply never lands.
        listRequest?.unsubscribe()
        listRequest = ApiManager.getInstance().getmApi().getServeList(headerJson,body)
            .subscribeOn(Schedulers.io()) //请求在新的线程中执行
            .observeOn(AndroidSchedulers.mainThread()) //回调在主线程中执行
            .subscribe(object : NewApiCallback<ResServeDataBean>() {
                override fun onSuccess(res: ResServeDataBean) {
                    // The reply is adapted into the ResOrderQuery shape that dataInfo expects, and
                    // a null list yields an empty page rather than an error.
                    val query = ResOrderQuery<ResScInfo>()
                    val list=LinkedList<ResScInfo>()
                    if (res.data.list!=null){
                        for (bean in res.data.list){
                            val info=ResScInfo()
                            info.servicePlanId=(bean.r2301)
                            info.fullName=(bean.r2302)
                            info.idcard=(bean.r2303)
                            info.relation=(bean.r2308)
                            list.add(info)
                        }
                    }
                    query.dataList=list
                    // pageNo is read when the reply arrives, not captured when the request was
                    // made.
                    query.pageNo=pageNo
                    query.totalPage=res.data.pages
                    dataInfo(query)
                }

                override fun onExitLogin() {}
                // A next page that failed is not counted as loaded.
                override fun onFailure(msg: String) {
                    showError(msg)
                    if (!isRefresh!!) pageNo--
                }

                override fun onFinish() {
                    hideWaitDialog()
                    swiperefresh_layout.isRefreshing = false
                }

                override fun onDataErr(msg: String) {
                    showError(msg)
                    if (!isRefresh!!) pageNo--
                }

                // This re-issues the request with an unchanged pageNo, so the same page is fetched
                // again.
                override fun onRefreshToken() { getServeList() }

                override fun onStart() {
                    super.onStart()
                    showWaitDialog()
                }
            })
    }
    /**
     * A 1-based page index shared by the request, the reply mapping and the failure rollback.
     */
    var pageNo:Int = 1
    private var listRequest: Subscription? = null
    /**
     * Decides whether a reply replaces or extends the list and whether a failure rolls pageNo
     * back; it is only ever assigned true or false.
     */
    var isRefresh:Boolean? =true //是否是下拉刷新标志
}
