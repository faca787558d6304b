/*
 * Shows a paged, pull-to-refresh list of articles and opens a tapped item's detail page in
 * WebActivity. initData sets up the recycler view, adapter and swipe layout, then calls onRefresh
 * to load the first page. onRefresh and onLoadMore set pageNo and isRefresh, then getData calls
 * getAriticle, which requests one page of 10. getAriticle turns the response into a ResOrderQuery
 * of ResAdv and passes it to listInfo. listInfo clears the adapter on a refresh, appends the new
 * items and sets the footer state. pageNo and isRefresh are shared by the trigger methods and the
 * async callbacks, so both must be set before each request starts.
 */
package com.lanrelio.residentxz.ui.advisory.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseFragment
import com.lanrelio.residentxz.been.res.ResAdv
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResArticleListBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.ui.advisory.adapter.AdvisoryAdapter
import com.lanrelio.residentxz.ui.advisory.impl.AdvImpl
import com.lanrelio.residentxz.ui.advisory.presenter.AdvPresenter
import com.lanrelio.residentxz.ui.serve.WebActivity
import com.lanrelio.residentxz.widget.LoadMoreRecyclerView
import java.util.LinkedList
import okhttp3.RequestBody
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("ValidFragment")
class AdvisoryFragment(private val policyCateagoryId: String, private val classify: String) :
        RxBaseFragment<AdvPresenter>(), AdvImpl.View, SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreLinstener, AdvisoryAdapter.OnItemClickListener {

    /**
     * Page to request next: starts at 1, is reset by onRefresh and raised by onLoadMore, and is
     * lowered again when a load-more request fails.
     */
    var pageNo = 1
    private var mAdvisoryAdapter: AdvisoryAdapter? = null
    /**
     * True while the pending request is a refresh, which replaces the list; false for load-more,
     * which appends. listInfo and the failure callbacks read it when the response arrives.
     */
    var isRefresh: Boolean? = true


    /**
     * Passes the item's detailUrl and a fixed title as extras. A null item throws at the !! before
     * any activity starts.
     */
    override fun onItemClick(aid: ResAdv?) {
        startActivity(Intent(requireActivity(), WebActivity::class.java).also {
            it.putExtra("url", aid!!.detailUrl)
        }.also { it.putExtra("title", "内容详情") })
    }

    override fun onRefresh() {
        pageNo = 1
        isRefresh = true
        getData()
    }

    override fun onLoadMore() {
        // Raised before the request so getAriticle asks for the next page; the failure callbacks
        // undo this if the load does not succeed.
        pageNo++
        isRefresh = false
        getData()

    }

    fun getData() {
        this.getAriticle()
    }


    override fun listInfo(data: ResOrderQuery<ResAdv>?) {

        // On a refresh this stops the spinner and drops the old rows, so page 1 replaces the list
        // instead of being added to it.
        if (isRefresh!!) {
            val mSwipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh_layout)
            mSwipeRefreshLayout.isRefreshing = false
            mAdvisoryAdapter!!.clearDynamicVideo()
        }
        // loading状态处理
        if (data!!.pageNo == data.totalPage) {
            // The page just loaded is the last one, e.g. pageNo 3 of totalPage 3, so the footer
            // shows the no-more state and load-more is switched off.
            requireView().findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setShowLoadingView(true)
            // 不能加载更多
            requireView().findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setEnableLoadMore(false)
            requireView().findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setLoading(true)
            requireView().findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setLodingViewState(LoadMoreRecyclerView.STATE_NO_MORE)// 没有更多

        } else {
            // Reached when this is not the last page, or when totalPage is 0 (an empty result, so
            // pageNo 1 does not match). In the empty case the footer is hidden.
            if (data.totalPage == 0) {
                requireView().findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setShowLoadingView(false)
            } else {
                requireView().findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setShowLoadingView(true)
            }
            requireView().findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setEnableLoadMore(true)// 可以加载更多
            requireView().findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setLoading(false)
            requireView().findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setLodingViewState(LoadMoreRecyclerView.STATE_REFRESHING)
        }
        // onSuccess always sets dataList, even to an empty list, so the !! holds when listInfo is
        // called from this fragment.
        val dataList: MutableList<ResAdv> = data.dataList!!
        mAdvisoryAdapter!!.addDynamicVideo(dataList)
        // The click listener is reattached after every page.
        mAdvisoryAdapter!!.setmOnItemClickListener(this)
    }

    override fun layout() = R.layout.fragment_list

    override fun showLoading() {
        showWaitDialog()
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun setPresenter() = AdvPresenter()

    override fun showError(msg: String) {
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun initData() {
        setVisible(true)
        val linearLayoutManager = LinearLayoutManager(context!!)
        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycler_view).layoutManager = linearLayoutManager
        mAdvisoryAdapter = AdvisoryAdapter(context!!, 0)
        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycler_view).adapter = mAdvisoryAdapter
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh_layout).setColorSchemeColors(resources.getColor(R.color.my_green))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh_layout).setOnRefreshListener(this)
        requireView().findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setOnLoadMoreLinstener(this)
        // Starts the first load through the refresh path, so pageNo is 1 and the adapter is
        // cleared before rows arrive.
        onRefresh()
    }

    fun getAriticle() {
        // The request parameters are sent as a JSON string next to a body that asks for page
        // pageNo with 10 items.
        val requsetParams = RequestParams.getRequsetParams(activity, "R21")
        val requsetBody: RequestBody = RequestParams.getRequsetBody(ReqCreateParams.getAriticle(pageNo, 10))
        // The network call runs on the IO scheduler and results are delivered on the main thread,
        // so the callbacks can update views directly.
        ApiManager.getInstance().getmApi().getAriticle(Gson().toJson(requsetParams), requsetBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NewApiCallback<ResArticleListBean>() {

                    override fun onSuccess(result: ResArticleListBean) {
                        val resOrderQuery = ResOrderQuery<ResAdv>()
                        val listbean = LinkedList<ResAdv>()
                        val data = result.data
                        val list = data.list
                        // A null list gives an empty page that is still passed to listInfo, so the
                        // refresh and footer states are still updated.
                        if (list != null) {
                            for (i in list.indices) {
                                val item = ResAdv()
                                // Copies each response field into the matching display field of
                                // ResAdv, in list order.
                                item.createName = list[i].r2104
                                item.createTime = list[i].r2106
                                item.policyTitle = list[i].r2101
                                item.policyContent = list[i].r2102
                                item.detailUrl = list[i].r2109
                                item.titleImg = list[i].r2108
                                listbean.add(item)
                            }
                        }
                        resOrderQuery.dataList = listbean
                        // pageNo is read when the response arrives, so it is the value left by the
                        // onRefresh or onLoadMore call that started this request.
                        resOrderQuery.pageNo = pageNo
                        resOrderQuery.totalPage = data.pages
                        resOrderQuery.dataSize = data.total
                        listInfo(resOrderQuery)
                    }

                    // A next page that failed is not counted as loaded.
                    override fun onFailure(msg: String) {
                        showError(msg)
                        if (!isRefresh!!) pageNo--
                    }

                    override fun onExitLogin() {
                    }

                    override fun onFinish() {
                        // This closes the wait dialog opened in onStart and stops the
                        // pull-to-refresh spinner, on both success and failure.
                        hideWaitDialog()
                        view?.findViewById<SwipeRefreshLayout>(R.id.swiperefresh_layout)?.isRefreshing = false
                    }

                    // Handled the same way as onFailure: the message is shown and a failed
                    // load-more page is rolled back.
                    override fun onDataErr(msg: String) {
                        showError(msg)
                        if (!isRefresh!!) pageNo--
                    }

                    override fun onRefreshToken() {
                        // Repeats the same request. pageNo is unchanged, so the same page is asked
                        // for again.
                        getAriticle()
                    }

                    override fun onStart() {
                        super.onStart()
                        // The dialog opened here is closed by hideWaitDialog in onFinish.
                        showWaitDialog()
                    }
                })
    }
}
