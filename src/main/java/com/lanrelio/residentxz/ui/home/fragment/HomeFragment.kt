/*
 * Builds the home screen: a toolbar, a weather strip, an auto-playing image banner, a four-column
 * menu grid and a tabbed article list. initData wires the views and starts getTqInfo. Its success
 * fills the weather fields and then calls getAriticle, whose success maps each article into a
 * ResAdv and hands the batch to listInfo, which refills msgAdapter. Both requests go through
 * mPresenter and show or hide the wait dialog from their own callbacks, while showLoading and
 * hideLoading do nothing. Toolbar clicks and most menu taps check isLogin first and send a
 * signed-out user to LoginActivity.
 */
package com.lanrelio.residentxz.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.lanrelio.lib_banner.Banner
import com.lanrelio.lib_banner.Transformer
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseFragment
import com.lanrelio.residentxz.been.modle.MainItem
import com.lanrelio.residentxz.been.modle.Weather
import com.lanrelio.residentxz.been.res.ResAdv
import com.lanrelio.residentxz.been.res.ResAdvisory
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResArticleListBean
import com.lanrelio.residentxz.datalibrary.model.ResTqInfoBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.ui.advisory.AdvisoryActivity
import com.lanrelio.residentxz.ui.advisory.impl.AdvisoryImpl
import com.lanrelio.residentxz.ui.advisory.presenter.AdvisoryPresenter
import com.lanrelio.residentxz.ui.applyevaluate.ApplyEvaluateHomePageActivity
import com.lanrelio.residentxz.ui.applyevaluate.SelectInsuredActivity
import com.lanrelio.residentxz.ui.comment.CommentActivity
import com.lanrelio.residentxz.ui.home.adapter.HomeAdapter
import com.lanrelio.residentxz.ui.home.adapter.MsgAdapter
import com.lanrelio.residentxz.ui.login.LoginActivity
import com.lanrelio.residentxz.ui.msg.MessageActivity
import com.lanrelio.residentxz.ui.organization.OrganizationActivity
import com.lanrelio.residentxz.ui.serve.ServeContentActivity
import com.lanrelio.residentxz.ui.serve.WebActivity
import com.lanrelio.residentxz.ui.suggestions.LeaveCommentsActivity
import com.lanrelio.residentxz.utils.BannerImageLoader
import com.lanrelio.residentxz.utils.DimensionTool
import com.lanrelio.residentxz.widget.MyRecyclerView

import java.util.LinkedList


/**
 * Serves as its own presenter view, menu listener, click listener and article-row listener;
 * setPresenter supplies the AdvisoryPresenter that mPresenter uses for both requests below.
 */
class HomeFragment : RxBaseFragment<AdvisoryPresenter>(), HomeAdapter.OnclickMenuItemListener, AdvisoryImpl.View, View.OnClickListener, MsgAdapter.OnItemClickListener {
    var mHomeAdapter: HomeAdapter? = null
    /**
     * Holds the menu entries; setHomeAdapter appends to it and passes this same list to
     * HomeAdapter.
     */
    private val itemList: MutableList<MainItem> = mutableListOf()
    var mScreenWidth = 0
    var msgAdapter: MsgAdapter? = null
    var titlelist: List<ResAdvisory>? = null
    var TAG = "AdvisoryActivity"
    /**
     * Opens WebActivity with the row's detailUrl as the "url" extra; a null item throws at item!!.
     */
    override fun onItemClick(item: ResAdv?) {
        startActivity(Intent(requireActivity(), WebActivity::class.java)
                .putExtra("url", item!!.detailUrl)
                .putExtra("title", "内容详情"))
    }

    /**
     * Clears first, so each call replaces the list rather than extending it. The add step is gated
     * on dataSize, which getAriticle fills from the server total rather than the list length, so a
     * total of 0 leaves the list empty even if entries arrived. Nothing happens while msgAdapter
     * is null, which holds until initData creates it.
     */
    override fun listInfo(data: ResOrderQuery<ResAdv>?) {
        if (msgAdapter != null) {
            msgAdapter!!.clearDynamicVideo()
            if (data!!.dataSize != 0) {
                msgAdapter!!.addDynamicVideo(data.dataList!!)
            }
            msgAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The login check runs before the id is read, so a signed-out tap on either toolbar icon opens
     * LoginActivity. When signed in, only img_message has a case; image_scan, which initData also
     * wires to this listener, matches nothing and does nothing.
     */
    override fun onClick(v: View?) {
        if (!isLogin()) {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
            return
        }
        when (v!!.id) {
            R.id.img_message -> {
                startActivity(Intent(requireActivity(), MessageActivity::class.java))
            }
        }
    }

    /**
     * Replaces every tab with one per returned category, in list order. Adding the first tab
     * selects it, so once initData's listener is installed this also triggers getAriticle. A null
     * data or dataList throws.
     */
    override fun titleInfo(data: ResOrderQuery<ResAdvisory>?) {
        requireView().findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()
        titlelist = data!!.dataList
        for (i in 0 until data.dataList!!.size) {
            requireView().findViewById<TabLayout>(R.id.tab_layout).addTab(requireView().findViewById<TabLayout>(R.id.tab_layout).newTab().setText(data.dataList!![i].policyCateagoryName!!))
        }
    }

    override fun setPresenter(): AdvisoryPresenter {
        return AdvisoryPresenter()
    }

    override fun showError(msg: String) {
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun clickMore() {
    }

    /**
     * Ids match those set in setHomeAdapter. When signed in, ids 0 to 6 each open a screen and 7
     * only shows a toast. When signed out, 1, 3 and 7 behave the same, and any other id, such as 0
     * or 5, opens LoginActivity. An id outside 0 to 7 does nothing when signed in.
     */
    override fun clickMenu(homeEntity: MainItem) {
        if (isLogin()) {
            when (homeEntity.id) {
                0 -> startActivity(Intent(requireActivity(), ApplyEvaluateHomePageActivity::class.java))
                1 -> startActivity(Intent(requireActivity(), OrganizationActivity::class.java))
                2 -> startActivity(Intent(requireActivity(), ServeContentActivity::class.java))
                3 -> startActivity(Intent(requireActivity(), AdvisoryActivity::class.java).putExtra("classify", "1"))//政策查询
                4 -> startActivity(Intent(requireActivity(), CommentActivity::class.java))
                5 -> startActivity(Intent(requireActivity(), SelectInsuredActivity::class.java).putExtra("status", 3))
                6 -> startActivity(Intent(requireActivity(), LeaveCommentsActivity::class.java).putExtra("suggestion", "1"))
                7 -> showError("敬请期待")
            }
        } else {
            when (homeEntity.id) {
                1 -> startActivity(Intent(requireActivity(), OrganizationActivity::class.java))
                3 -> startActivity(Intent(requireActivity(), AdvisoryActivity::class.java).putExtra("classify", "1"))//政策查询
                7 -> showError("敬请期待")
                else -> {
                    startActivity(Intent(requireActivity(), LoginActivity::class.java))
                }
            }

        }
    }

    /**
     * Needs the view to exist, since every step calls requireView. getTqInfo starts early, and its
     * reply chains into the first article load.
     */
    override fun initData() {
        setVisible(true)
        requireView().findViewById<ImageView>(R.id.img_back).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tx_title).text = "徐州长护"
        requireView().findViewById<ImageView>(R.id.img_message).setImageResource(R.mipmap.icon_toolbar_right)
        requireView().findViewById<ImageView>(R.id.img_message).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.image_scan).setOnClickListener(this)
        getTqInfo()
        setBannerStyle(requireView().findViewById<Banner>(R.id.home_banner))
        // Appends one address to imageList on each call; the offscreen page limit below follows
        // the list's size.
        imageList.add("http://pic29.nipic.com/20130517/9252150_140653449378_2.jpg");
        requireView().findViewById<Banner>(R.id.home_banner).setImages(imageList)
        requireView().findViewById<Banner>(R.id.home_banner).start();
        requireView().findViewById<Banner>(R.id.home_banner).setOffscreenPageLimit(imageList.size);

        setHomeAdapter()
        requireView().findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()
        // A single default category, so the tab row and titlelist are filled before any titleInfo
        // reply arrives.
        val defaultTitles = LinkedList<ResAdvisory>()
        var resAdvisory = ResAdvisory()
        resAdvisory.policyCateagoryName = "新闻资讯"
        defaultTitles.add(resAdvisory)
        titlelist = defaultTitles
        requireView().findViewById<TabLayout>(R.id.tab_layout).addTab(requireView().findViewById<TabLayout>(R.id.tab_layout).newTab().setText("新闻资讯"))
        requireView().findViewById<MyRecyclerView>(R.id.msg_home).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<MyRecyclerView>(R.id.msg_home).isNestedScrollingEnabled = false
        msgAdapter = MsgAdapter(mContext)
        requireView().findViewById<MyRecyclerView>(R.id.msg_home).adapter = msgAdapter
        msgAdapter!!.setmOnItemClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.look_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(requireActivity(), AdvisoryActivity::class.java).putExtra("classify", "2"))
            }

        })
        // The listener is added after the first addTab. That addTab selects the tab, which does
        // not trigger a second fetch on top of the first article load, which follows the weather
        // reply of getTqInfo above. Any later selection
        // reloads the same article list, whatever the tab.
        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                getAriticle()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    /**
     * Creates eight entries with ids 0 to 7, which are the ids clickMenu switches on.
     */
    private fun setHomeAdapter() {
        itemList.add(MainItem(0, R.mipmap.icon_home_1, "申请评估"))
        itemList.add(MainItem(1, R.mipmap.icon_home_2, "护理机构"))
        itemList.add(MainItem(2, R.mipmap.icon_home_3, "服务内容"))
        itemList.add(MainItem(3, R.mipmap.icon_home_4, "政策查询"))
        itemList.add(MainItem(4, R.mipmap.icon_home_5, "服务评价"))
        itemList.add(MainItem(5, R.mipmap.icon_home_6, "参保信息"))
        itemList.add(MainItem(6, R.mipmap.icon_home_7, "意见反馈"))
        itemList.add(MainItem(7, R.mipmap.icon_home_8, "更多服务"))
        mHomeAdapter = HomeAdapter(requireContext(), itemList)

        requireView().findViewById<MyRecyclerView>(R.id.recycler_home).apply {
            // Four spans over eight entries give two rows.
            layoutManager = GridLayoutManager(this@HomeFragment.context, 4)
            // Stable ids must be set before the adapter is attached; RecyclerView throws
            // IllegalStateException if this changes once the adapter has observers.
            mHomeAdapter!!.setHasStableIds(true)
            adapter = mHomeAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        mHomeAdapter!!.setOnclickMenuItemListener(this)
    }

    /**
     * This is an instance method, so the caller needs an existing HomeFragment to get a new one;
     * the new fragment gets an empty argument bundle.
     */
    fun newInstance(): HomeFragment {
        val bundle = Bundle()
        val fragment = HomeFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Sets the banner height to 200 per 375 of screen width: a screen width of 1080 gives 200 ×
     * 2.88 = 576. mScreenWidth is stored even when the banner is null and the rest is skipped.
     */
    private fun setBannerStyle(mBannerView: Banner?) {
        mScreenWidth = DimensionTool.getScreenWidth(context)
        if (null == mBannerView) {
            return
        }
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.height = (200 * (mScreenWidth.toFloat() / 375.0f)).toInt()
        mBannerView.layoutParams = layoutParams
        mBannerView!!.setBannerStyle(1)
        mBannerView.setImageLoader(BannerImageLoader())
        mBannerView.setBannerAnimation(Transformer.Default)
        mBannerView.isAutoPlay(true)
        mBannerView.setDelayTime(3000)
        mBannerView.setIndicatorGravity(6)
    }

    /**
     * Filled in initData and handed to the banner. It is initialized with the instance, so it
     * already exists when initData runs, although it is declared below that method.
     */
    val imageList = arrayListOf<String>()
    /**
     * The first article load is chained from onSuccess only. After onFailure or onDataErr, the
     * list stays empty until a tab is selected or titleInfo adds tabs.
     */
    fun getTqInfo() {
        showWaitDialog()
        val requsetParams = RequestParams.getRequsetParams(requireActivity(), "R28")
        val requsetBody = RequestParams.getRequsetBody(ReqCreateParams.getTqInfo())
        // The presenter keeps the subscription and cancels it when the view goes.
        mPresenter!!.toSubscribe(ApiManager.getInstance().getmApi().getTqInfo(Gson().toJson(requsetParams), requsetBody), object : NewApiCallback<ResTqInfoBean>() {
            override fun onSuccess(result: ResTqInfoBean) {
                // When data is null, the weather views keep their layout state, yet getAriticle
                // below still runs.
                if (result.data != null) {
                    requireView().findViewById<TextView>(R.id.text_address_name).text = result.data.city
                    requireView().findViewById<TextView>(R.id.qwtv).visibility = View.VISIBLE
                    // Only the first forecast entry is used, shown as tem2 followed by tem1; an
                    // empty forecast list throws here.
                    requireView().findViewById<TextView>(R.id.temp).text = result.data.data[0].tem2 + " ~ " + result.data.data[0].tem1
                    requireView().findViewById<TextView>(R.id.weather).text = result.data.data[0].wea
                    requireView().findViewById<TextView>(R.id.air_level).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.air_level).text = "空气质量:" + result.data.data[0].air_level
                }
                getAriticle()
            }

            // The wait dialog is also shown at the top of getTqInfo; onFinish below hides it.
            override fun onStart() {
                super.onStart()
                showWaitDialog()
            }

            override fun onFinish() {
                hideWaitDialog()
            }

            // Reissues the whole weather request, including its own showWaitDialog.
            override fun onRefreshToken() {
                getTqInfo()
            }

            override fun onDataErr(msg: String) {
                showError(msg)
            }

            override fun onFailure(msg: String) {
                showError(msg)

            }

            override fun onExitLogin() {

            }

        })
    }

    /**
     * Presenter reply that sets the same three fields as getTqInfo from the first entry. It leaves
     * the city and the visibility of qwtv and air_level unchanged. A null weather or data list
     * throws.
     */
    override fun weatherInfo(data: Weather?) {
        val dataX: Weather.Data = data!!.data!!.get(0)
        (requireView().findViewById<TextView>(R.id.temp)).text = dataX.tem2 + " ~ " + dataX.tem1
        (requireView().findViewById<TextView>(R.id.weather)).text = dataX.wea
        (requireView().findViewById<TextView>(R.id.air_level)).text = "空气质量:" + dataX.air_level

    }

    protected override fun layout(): Int {
        return R.layout.layout_home_top
    }

    /**文章资讯*/
    fun getAriticle() {
        // Always sends the fixed arguments 1 and 10, and each reply replaces the list, so
        // selecting any tab repeats the same request.
        val requsetParams = RequestParams.getRequsetParams(requireActivity(), "R21")
        val requsetBody = RequestParams.getRequsetBody(ReqCreateParams.getAriticle(1, 10))
        mPresenter!!.toSubscribe(ApiManager.getInstance().getmApi().getAriticle(Gson().toJson(requsetParams), requsetBody), object : NewApiCallback<ResArticleListBean>() {
            override fun onSuccess(result: ResArticleListBean) {
                val resOrderQuery = ResOrderQuery<ResAdv>()
                val advList: LinkedList<ResAdv> = LinkedList()
                // A null list yields an empty dataList, while dataSize still takes the server
                // total.
                if (result.data.list != null) {
                    for (bean in result.data.list) {
                        val adv = ResAdv()
                        adv.createName = bean.r2104
                        adv.createTime = bean.r2106
                        adv.policyTitle = bean.r2101
                        adv.policyContent = bean.r2102
                        adv.detailUrl = bean.r2109
                        adv.titleImg = bean.r2108
                        advList.add(adv)
                    }
                }
                // pageNo is fixed at 1, and totalPage and dataSize come from the reply's pages and
                // total. listInfo therefore tests the reported total: a total of 25 with 10
                // entries shows those 10 entries.
                resOrderQuery.dataList = (advList)
                resOrderQuery.pageNo = (1)
                resOrderQuery.totalPage = result.data.pages
                resOrderQuery.dataSize = (result.data.total)
                listInfo(resOrderQuery)
            }

            override fun onStart() {
                super.onStart()
                showWaitDialog()
            }

            override fun onFinish() {
                hideWaitDialog()
            }

            // Retries the article request with the same fixed arguments.
            override fun onRefreshToken() {
                getAriticle()
            }

            override fun onDataErr(msg: String) {
                showError(msg)
            }

            override fun onFailure(msg: String) {
                showError(msg)

            }

            override fun onExitLogin() {

            }

        })
    }
}
