/*
 * Shows one status's evaluation orders as a paged list with pull-to-refresh and load-more, and
 * lets the user open an order's detail, rate it, or dial its hotline. initData wires the adapter
 * and listeners and then calls onRefresh. onRefresh and onLoadMore set pageNo and isRefresh, and
 * getData passes pageNo to getinfo. The reply maps each r17xx record to a ResList and hands a
 * ResOrderQuery to listInfo, which uses isRefresh to decide whether to clear mDatas before
 * appending. Rating goes from showInputDialog to evaCommit, and a successful reply reaches
 * comInfo, which patches the row at posiotion.
 */
package com.lanrelio.residentxz.ui.evaluation.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.hedgehog.ratingbar.RatingBar
import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseFragment
import com.lanrelio.residentxz.been.req.ReqCo
import com.lanrelio.residentxz.been.res.ResCo
import com.lanrelio.residentxz.been.res.ResList
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.bean.ResponseBean
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResMyEListInfoBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.ui.applyevaluate.EvaluateDetailActivity
import com.lanrelio.residentxz.ui.evaluation.adapter.MyEvaluationAdapter
import com.lanrelio.residentxz.ui.evaluation.fragment.impl.MyEvaluationImpl
import com.lanrelio.residentxz.ui.evaluation.fragment.presenter.MyEvaluationPresenter
import com.lanrelio.residentxz.widget.LoadMoreRecyclerView

import java.util.LinkedList

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * status comes in through the constructor. It filters the list request, is written into every
 * mapped item, and is passed to the adapter and the detail screen.
 */
@SuppressLint("ValidFragment")
class MyEvaluationFragment(var status: String) : RxBaseFragment<MyEvaluationPresenter>(),
        MyEvaluationAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreLinstener, MyEvaluationImpl.View {


    /**
     * Holds every loaded row in display order. Click positions from the adapter are used as
     * indexes into this list.
     */
    private val mDatas = mutableListOf<ResList>()
    private val itemList = arrayListOf<String>()
    private var mMyEvaluationAdapter: MyEvaluationAdapter? = null
    /**
     * The 1-based page to request. onLoadMore increments it before the request, and the failure
     * callbacks step it back when isRefresh is false.
     */
    var pageNo: Int = 1
    /**
     * Read with !! in listInfo and in the failure callbacks, so it is never set to null.
     */
    var isRefresh: Boolean? = true;
    /**
     * The row index of the last click. comInfo writes the returned score to the row at this index.
     */
    var posiotion: Int? = 0

    /**
     * Resets to page 1 and marks the load as a refresh, so listInfo replaces the list instead of
     * appending to it.
     */
    override fun onRefresh() {
        pageNo = 1
        isRefresh = true;
        getData()
    }

    /**
     * Example: after pages 1 and 2 are shown, pageNo becomes 3. If that request fails it drops
     * back to 2, so the next load-more asks for page 3 again.
     */
    override fun onLoadMore() {
        pageNo++
        isRefresh = false;
        getData()
    }

    fun getData() {
        setVisible(true);
        getinfo(pageNo);
    }

    /**
     * Type 1 opens the detail screen, 2 opens the scoring dialog and 3 opens the hotline dialog.
     * Any other type does nothing. position must not be null.
     */
    override fun onItemClick(position: Int?, type: Int?) {
        posiotion = position!!;
        // The item is looked up before branching, so an index outside mDatas throws here whatever
        // the type.
        var item = mDatas.get(position);
        if (type == 1) {
            val intent = Intent()
            intent.putExtra("status", status)
            // The detail screen receives the fragment's status and this row's orderNo.
            intent.putExtra("orderNo", mDatas.get(position)!!.orderNo)
            intent.setClass(activity, EvaluateDetailActivity::class.java)
            startActivity(intent)
        } else {
            if (type == 2) {
                showInputDialog(item)
            } else {
                if (type == 3) {
                    // companyNumber is asserted non-null, so a row without a number throws on type
                    // 3.
                    showPhone(item.companyNumber!!)
                }
            }
        }

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user still places the call.
     */
    private fun callPhone(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:" + phone)
        intent.data = data
        startActivity(intent)

    }

    /**
     * Inflates dialog_pn to show the number. Only the positive button dials; the negative one just
     * dismisses.
     */
    private fun showPhone(phone: String) {

        var builder: AlertDialog.Builder = AlertDialog.Builder(activity!!)
        var view = LayoutInflater.from(activity).inflate(R.layout.dialog_pn, null)
        val v = view.findViewById<TextView>(R.id.tv_phone)
        v.text = phone
        builder.setTitle("终止申请，请拨打客服热线").setView(view)
        builder.setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        builder.setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which -> callPhone(phone) }).show()
    }

    /**
     * score starts at 0 and is updated by the rating bar listener. The button lambda captures the
     * same local, so it reads the latest value. toInt drops any fraction of the rating. If the bar
     * is never touched, score stays 0 and the button shows a toast instead of submitting.
     */
    private fun showInputDialog(res: ResList?) {
        var score: Int? = 0
        var view = LayoutInflater.from(mContext).inflate(R.layout.dialog_score, null);
        var ratingBar = view.findViewById<RatingBar>(R.id.rating_bar)
        ratingBar!!.onRatingChangeListener = RatingBar.OnRatingChangeListener {
            score = it.toInt();
        }

        var builder: AlertDialog.Builder = AlertDialog.Builder(activity!!)
        builder.setTitle("请为此次评估打分").setView(view);
        builder.setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        builder.setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
            if (score == 0) {
                showError("请评分");
            } else {
                var co = ReqCo(GlobalCache.getInstance().reqBaseParams);
                co.orderNo = res!!.orderNo;
                co.score = score;
                // The submission goes through evaCommit with the order's number and the chosen
                // score. The dialog closes once either button is pressed.
                evaCommit(res!!.orderNo, score)
            }


        }).show()
    }

    /**
     * Runs after a successful submit. It updates the score in place and redraws the whole list.
     */
    override fun comInfo(data: ResCo) {
        showError("评分成功");
        mDatas.get(posiotion!!).score = data.score;
        mMyEvaluationAdapter!!.notifyDataSetChanged();
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    /**
     * Example: with totalPage 3, a reply for page 3 turns load-more off and shows the no-more
     * footer, while a reply for page 2 keeps load-more on. With totalPage 0, the else branch hides
     * the footer.
     */
    override fun listInfo(data: ResOrderQuery<ResList>?) {
        if (data!!.dataList != null && data!!.dataList!!.size >= 0) {
            // On refresh, the spinner stops and both mDatas and the adapter's data are cleared
            // before the new page is added.
            if (isRefresh!!) {
                view!!.findViewById<SwipeRefreshLayout>(R.id.swiperefresh_layout).isRefreshing = false
                mDatas.clear()
                mMyEvaluationAdapter!!.clearDynamicVideo();
            }
            mDatas.addAll(data!!.dataList!!)
            if (data!!.pageNo == data!!.totalPage) {
                view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setShowLoadingView(true)
                view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setEnableLoadMore(false)
                view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setLoading(true)
                view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setLodingViewState(LoadMoreRecyclerView.STATE_NO_MORE)
            } else {
                if (data!!.totalPage == 0) {
                    view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setShowLoadingView(false)
                } else {
                    view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setShowLoadingView(true)
                }
                view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setEnableLoadMore(true)
                view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setLoading(false)
                view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setLodingViewState(LoadMoreRecyclerView.STATE_REFRESHING)
            }
            // The adapter is handed the full mDatas each time, not just the new page.
            mMyEvaluationAdapter!!.addDynamicVideo(mDatas);
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_list
    }

    override fun showLoading() {
        showWaitDialog()
    }

    override fun setPresenter(): MyEvaluationPresenter {
        return MyEvaluationPresenter()
    }

    override fun showError(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Sets the layout manager, adapter and listeners before onRefresh, so the first reply finds an
     * adapter ready to take it.
     */
    override fun initData() {
        view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setLayoutManager(
                LinearLayoutManager(context!!))
        mMyEvaluationAdapter = MyEvaluationAdapter(context!!, status)
        view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).adapter = mMyEvaluationAdapter
        mMyEvaluationAdapter!!.setmOnItemClickListener(this);
        view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setShowLoadingView(true)
        view!!.findViewById<SwipeRefreshLayout>(R.id.swiperefresh_layout).setColorSchemeColors(resources.getColor(R.color.my_green))
        view!!.findViewById<SwipeRefreshLayout>(R.id.swiperefresh_layout).setOnRefreshListener(this)
        view!!.findViewById<LoadMoreRecyclerView>(R.id.recycler_view).setOnLoadMoreLinstener(this)
        onRefresh();
    }

    /**
     * Requests this page at a fixed size of 10 for the fragment's status, with header params built
     * for R17 and serialized with Gson. Network work runs on the IO scheduler and callbacks run on
     * the main thread.
     */
    fun getinfo(page: Int) {
        var bdParams = RequestParams.getRequsetParams(activity, "R17");
        var requestBody = RequestParams.getRequsetBody(ReqCreateParams.getMyEvaInfoList(status, page, 10))
        ApiManager.getInstance().getmApi().getMyEvaInfoList(Gson().toJson(bdParams), requestBody)
                .subscribeOn(Schedulers.io()) //IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NewApiCallback<ResMyEListInfoBean>() {
                    override fun onExitLogin() {

                    }

                    override fun onStart() {
                        super.onStart()
                        showWaitDialog()
                    }

                    // Re-issues the same page after a token refresh.
                    override fun onRefreshToken() {
                        getinfo(page)
                    }

                    // Maps each raw record into a ResList. age is always blank and orderStatus is
                    // always this fragment's status. A null list yields an empty page that still
                    // goes to listInfo with the server's page count.
                    override fun onSuccess(t: ResMyEListInfoBean) {
                        var res = ResOrderQuery<ResList>();
                        var reslist = LinkedList<ResList>()
                        var data = t.getData();
                        if (data.list != null) {
                            data.list.forEach {
                                var item = ResList();
                                item.orderNo = it.r1701;
                                item.orderStatus = status;
                                item.fullName = it.r1702;
                                item.age = ""
                                item.idcard = it.r1703
                                item.applyTime = it.r1711;
                                item.assessedLevel = it.r1712
                                item.sex = it.r1704;
                                item.companyNumber = it.r1705;
                                item.score = it.r1713;
                                reslist.add(item)
                            }
                        }

                        res.dataList = reslist;
                        // pageNo echoes the requested page, and listInfo compares it against
                        // totalPage.
                        res!!.pageNo = page;
                        res!!.totalPage = t.data.pages;
                        listInfo(res)
                    }

                    // A next page that failed is not counted as loaded.
                    override fun onFailure(msg: String) {
                        showError(msg)
                        if (!isRefresh!!) pageNo--
                    }

                    override fun onDataErr(msg: String) {
                        showError(msg)
                        if (!isRefresh!!) pageNo--
                    }

                    // view is null-checked here because the fragment's view may be gone by the
                    // time the reply arrives.
                    override fun onFinish() {
                        hideWaitDialog()
                        view?.findViewById<SwipeRefreshLayout>(R.id.swiperefresh_layout)?.isRefreshing = false
                    }
                })
    }

    /**
     * Sends the rating for orderNo under R26, with score sent in its string form.
     */
    fun evaCommit(orderNo: String?, score: Int?) {
        var bdParams = RequestParams.getRequsetParams(activity, "R26");
        var requestBody = RequestParams.getRequsetBody(ReqCreateParams.evaCommit(orderNo, score.toString()))
        ApiManager.getInstance().getmApi().evaCommit(Gson().toJson(bdParams), requestBody)
                .subscribeOn(Schedulers.io()) //IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NewApiCallback<ResponseBean>() {
                    override fun onExitLogin() {

                    }

                    override fun onStart() {
                        super.onStart()
                        showWaitDialog()
                    }

                    // Retries with the same order and score after a token refresh.
                    override fun onRefreshToken() {
                        evaCommit(orderNo, score)
                    }

                    // The response body is not read. The score passed in is echoed back to comInfo
                    // as a string.
                    override fun onSuccess(t: ResponseBean) {
                        var co = ResCo();
                        co.score = score.toString()
                        comInfo(co);
                    }

                    override fun onFailure(msg: String) {
                        showError(msg)
                    }

                    override fun onDataErr(msg: String) {
                        showError(msg)
                    }

                    override fun onFinish() {
                        hideWaitDialog()
                    }
                })
    }
}
