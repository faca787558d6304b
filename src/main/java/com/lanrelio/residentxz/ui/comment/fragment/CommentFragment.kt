/*
 * Shows a paged list of service comments for one `type`, with pull-to-refresh and
 * scroll-to-load-more. `onRefresh` and `onLoadMore` set the shared `pageNo` and `isRefresh`
 * fields, and then `getData` calls `getServiceCommList`. That method sends the request through the
 * presenter. `onSuccess` maps the raw fields into `ResComment` items and hands a `ResOrderQuery`
 * to `checkInfo`, which either replaces or appends the adapter's items and sets the load-more
 * footer state. `initData` has to create the adapter before any reply arrives, because `checkInfo`
 * dereferences `mCommentAdapter` with `!!`.
 */
package com.lanrelio.residentxz.ui.comment.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseFragment
import com.lanrelio.residentxz.been.res.ResComment
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResSerComDataBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.ui.comment.CommentDetailActivity
import com.lanrelio.residentxz.ui.comment.adapter.CommentAdapter
import com.lanrelio.residentxz.ui.comment.fragment.impl.CommentImpl
import com.lanrelio.residentxz.ui.comment.fragment.presenter.CommentPresenter
import com.lanrelio.residentxz.widget.LoadMoreRecyclerView

import java.util.LinkedList

import kotlinx.android.synthetic.main.fragment_list.*

import rx.Subscription

/**
 * The `type` given at construction goes both into the list request body and into the detail
 * screen's intent.
 */
@SuppressLint("ValidFragment")
class CommentFragment(var type: String) : RxBaseFragment<CommentPresenter>(), CommentAdapter.OnItemClickListener, CommentImpl.View, SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreLinstener {
    private var mCommentAdapter: CommentAdapter? = null
    /**
     * This is a 1-based page index. Load-more raises it before the request goes out, and a failed
     * load-more lowers it again.
     */
    var pageNo = 1
    /**
     * When true, the next reply replaces the list. When false, the reply is appended after the
     * current items.
     */
    var isRefresh: Boolean? = true
    override fun layout(): Int {
        return R.layout.fragment_list
    }

    override fun onLoadMore() {
        // The counter is raised before the request, so the request asks for the following page: if
        // page 2 is shown, page 3 is requested.
        pageNo++
        isRefresh = false
        getData()
    }

    fun getData() {
        setVisible(true)
        getServiceCommList()
    }

    override fun onRefresh() {
        pageNo = 1
        isRefresh = true
        getData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // `mPresenter` is still null before the fragment is set up, so a visibility change that
        // early does not trigger a load.
        if (isVisibleToUser && mPresenter != null) {
            onRefresh()
        }
    }

    override fun checkInfo(data: ResOrderQuery<ResComment>?) {
        // On a refresh, the spinner stops and the old items are cleared first, so page 1 replaces
        // the list instead of adding to it.
        if (isRefresh!!) {
            swiperefresh_layout.isRefreshing = false
            mCommentAdapter!!.clearDynamicVideo()
        }
        // Reaching the last page turns load-more off. For example, pageNo 3 with totalPage 3 shows
        // the no-more footer. An empty result has pageNo 1 and totalPage 0, so it falls into the
        // else branch.
        if (data!!.pageNo == data?.totalPage) {
            //没有更多页面
            recycler_view.setShowLoadingView(true)
            //设置不能加载更多
            recycler_view.setEnableLoadMore(false)
            //是加载更多失效
            recycler_view.loading = true
            //更新标签
            recycler_view.setLodingViewState(LoadMoreRecyclerView.STATE_NO_MORE)
        } else {
            // A totalPage of 0 means there are no results at all, so the loading footer is hidden.
            if (data.totalPage == 0) {
                recycler_view.setShowLoadingView(false)
            } else recycler_view.setShowLoadingView(true)
            //设置可以加载更多
            recycler_view.setEnableLoadMore(true)
            //使加载更多生效
            recycler_view.loading = false
            //更新标签
            recycler_view.setLodingViewState(LoadMoreRecyclerView.STATE_REFRESHING)
        }
        mCommentAdapter!!.addDynamicVideo(data!!.dataList!!)
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 1, so returning from the detail screen shows fresh data.
        onRefresh()
    }

    override fun setPresenter(): CommentPresenter {
        return CommentPresenter()
    }

    override fun showLoading() {
        showWaitDialog()
    }

    override fun showError(msg: String) {
        // The swipe spinner only runs during a refresh, so it is stopped only in that case.
        if (isRefresh!!) swiperefresh_layout.isRefreshing = false
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onItemClick(aid: ResComment?) {
        // The clicked item travels as the "obj" extra, next to the fragment's `type`.
        startActivity(Intent(mActivity, CommentDetailActivity::class.java)
                .putExtra("type", type)
                .putExtra("obj", aid))
    }

    override fun initData() {
        recycler_view.layoutManager = LinearLayoutManager(mActivity!!)
        this.mCommentAdapter = CommentAdapter(mActivity!!, type)
        recycler_view.setAdapter(mCommentAdapter)
        swiperefresh_layout.setColorSchemeColors(resources.getColor(R.color.my_green))
        mCommentAdapter!!.setmOnItemClickListener(this)
        swiperefresh_layout.setOnRefreshListener(this)
        recycler_view.setOnLoadMoreLinstener(this)
    }

    // The list request in flight. A newer one cancels it, so an older reply never lands, and the
    // presenter cancels it when the view goes.
    private var listRequest: Subscription? = null

    fun getServiceCommList() {
        listRequest?.unsubscribe()
        // The header parameters are built from the activity and the code "R22". The body carries
        // `type`, the current `pageNo` and a page size of 10.
        listRequest = mPresenter!!.toSubscribe(ApiManager.getInstance().getmApi().getServiceCommList(Gson().toJson(RequestParams.getRequsetParams(activity, "R22")),
                RequestParams.getRequsetBody(ReqCreateParams.getServiceCommList(type,pageNo,10))),
                object : NewApiCallback<ResSerComDataBean>() {
                    override fun onSuccess(t: ResSerComDataBean) {
                        var data = ResOrderQuery<ResComment>()
                        var mCommentList = LinkedList<ResComment>()
                        // A null list still reaches `checkInfo`, as an empty page.
                        if(t.data!!.list!=null)
                            for (bean in t.data!!.list!!) {
                                val resComment: ResComment = ResComment()
                                resComment.planId = bean.r2201
                                resComment.planDetailId = bean.r2202
                                resComment.nursingDate = bean.r2203
                                resComment.nurseName = bean.r2204
                                resComment.insuredName = bean.r2205
                                resComment.orgName = bean.r2206
                                resComment.nursinDuration = bean.r2207
                                resComment.signTime = bean.r2208
                                resComment.signOutTime = bean.r2209
                                resComment.zydScore=bean.r2210
                                resComment.attitudeScore=bean.r2211
                                resComment.orgScore=bean.r2212
                                resComment.opinion=bean.r2213
                                val projects: LinkedList<ResComment.NursingProjects> = LinkedList()
                                // A null project array gives an empty `nursingProjects` list
                                // rather than a null one.
                                if(bean.r2217!=null)
                                    for (project in bean.r2217!!) {
                                        val projectsBean = ResComment.NursingProjects()
                                        projectsBean.nursingNum = project.r2219
                                        projectsBean.projectName = project.r2218
                                        projectsBean.projectDesc = project.r2220
                                        projects.add(projectsBean)
                                    }
                                resComment.nursingProjects = projects
                                mCommentList.add(resComment)
                            }

                        data.dataList = mCommentList
                        // This reads `pageNo` when the reply arrives. A newer request cancels the
                        // older one, so the value matches the page that was asked for.
                        data.pageNo = pageNo
                        data.totalPage = t.data!!.pages
                        checkInfo(data)
                    }

                    // A next page that failed is not counted as loaded.
                    override fun onFailure(msg: String) {
                        showError(msg)
                        if (!isRefresh!!) pageNo--
                    }

                    override fun onFinish() {
                        hideWaitDialog()
                    }

                    override fun onStart() {
                        super.onStart()
                        showWaitDialog()
                    }

                    override fun onDataErr(msg: String) {
                        showError(msg)
                        // A data error is treated like a failure: the message is shown, and a
                        // failed load-more rolls the page counter back.
                        if (!isRefresh!!) pageNo--
                    }

                    override fun onExitLogin() {
                    }

                    override fun onRefreshToken() {
                        // The same request is sent again with the same `pageNo`. The `unsubscribe`
                        // at the start of `getServiceCommList` drops the earlier subscription.
                        getServiceCommList()

                    }
                })
    }
}
