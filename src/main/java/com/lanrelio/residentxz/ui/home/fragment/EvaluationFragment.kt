/*
 * Shows the evaluation-service tab: six shortcut buttons laid out in an arc, a header with one
 * fixed tab, and a non-scrolling list of guide articles loaded from the server. initData measures
 * the screen, places the shortcuts, attaches the list adapter, seeds the tab bar locally, then
 * requests the guides. The server reply is mapped into ResAdv items and passed to listInfo, which
 * refills the adapter. Every shortcut tap checks login first. The apply shortcut either opens the
 * apply screen at once, when the stored "isCheck-eva" flag is true, or fetches two phone numbers
 * and shows an EvaDialog whose button saves that flag and opens the apply screen.
 */
package com.lanrelio.residentxz.ui.home.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseFragment
import com.lanrelio.residentxz.been.modle.Weather
import com.lanrelio.residentxz.been.res.ResAdv
import com.lanrelio.residentxz.been.res.ResAdvisory
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResEvaluationBean
import com.lanrelio.residentxz.datalibrary.model.ResPhonesBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.ui.advisory.AdvisoryActivity
import com.lanrelio.residentxz.ui.advisory.impl.AdvisoryImpl
import com.lanrelio.residentxz.ui.advisory.presenter.AdvisoryPresenter
import com.lanrelio.residentxz.ui.applyevaluate.ApplyEvaluateActivity
import com.lanrelio.residentxz.ui.applyevaluate.SelectInsuredActivity
import com.lanrelio.residentxz.ui.applyevaluate.dialog.EvaDialog
import com.lanrelio.residentxz.ui.evaluation.MyEvaluationActivity
import com.lanrelio.residentxz.ui.home.adapter.EvaGuideAddapter
import com.lanrelio.residentxz.ui.login.LoginActivity
import com.lanrelio.residentxz.ui.organization.OrganizationActivity
import com.lanrelio.residentxz.ui.serve.ServeContentActivity
import com.lanrelio.residentxz.ui.serve.WebActivity
import com.lanrelio.residentxz.utils.SharedUtils

import java.util.LinkedList

import kotlinx.android.synthetic.main.fragment_online2.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Acts as the presenter's view, the click listener for the shortcut views, the item listener for
 * the guide adapter and the button listener for EvaDialog.
 */
class EvaluationFragment : RxBaseFragment<AdvisoryPresenter>(), View.OnClickListener,AdvisoryImpl.View, EvaGuideAddapter.OnItemClickListener, EvaDialog.OnClickListener {


   /**
    * Reached from the EvaDialog button; storing the checkbox state lets later taps on shortcut 2
    * skip the phone dialog when it was true.
    */
   override fun onBtnClick(isCheck: Boolean) {
        SharedUtils.putBoolean(mActivity, "isCheck-eva", isCheck)
        startActivity(Intent(mActivity, ApplyEvaluateActivity::class.java))
    }

    /**
     * Opens the tapped guide's detailUrl in WebActivity; a null item throws at the !!.
     */
    override fun onItemClick(item: ResAdv?) {
        var intent= Intent(activity,WebActivity::class.java)
        startActivity(intent.putExtra("url",item!!.detailUrl).putExtra("title","内容详情"))
    }

    /**
     * Removes all tabs before adding, so repeated calls never stack duplicate tabs; data, its list
     * and each category name must be non-null or the !! throws.
     */
    override fun titleInfo(data: ResOrderQuery<ResAdvisory>?) {
        tab_layout.removeAllTabs()
        titlelist = data!!.dataList
        for (i in data!!.dataList!!.indices) {
            tab_layout.addTab(tab_layout.newTab().setText(data!!.dataList!![i].policyCateagoryName!!))
        }

    }

    override fun weatherInfo(data: Weather?) {

    }

    /**
     * Does nothing until initData has created the adapter; a dataSize of 0 leaves the list empty
     * after clearing, and notifying in both cases makes cleared rows disappear.
     */
    override fun listInfo(data: ResOrderQuery<ResAdv>?) {
        if (evaAddapter != null) {
            evaAddapter!!.clearDynamicVideo()
            if (data!!.dataSize != 0) {
                evaAddapter!!.addDynamicVideo(data!!.dataList!!)
            }
            evaAddapter!!.notifyDataSetChanged()
        }
    }


    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }
    override fun layout(): Int {
        return R.layout.fragment_online2
    }

    override fun setPresenter(): AdvisoryPresenter {
        return AdvisoryPresenter()
    }

    /**
     * width and height are pixels and density the scale factor; screenWidth and screenHeight hold
     * dp. All are zero until getAndroiodScreenProperty runs.
     */
    var width: Int = 0
    var height: Int = 0
    var density: Float = 0f
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    var titlelist: List<ResAdvisory>?=null
    var evaAddapter: EvaGuideAddapter? = null
    /**
     * Metrics must be read before initBtn, or width and density are 0 and every shortcut lands at
     * x 0, y 0. The adapter is attached before getEvaluationDesc so that listInfo finds it
     * non-null.
     */
    override fun initData() {
         img_back.visibility = View.GONE
         tx_title.text = "评估服务"
        getAndroiodScreenProperty()
        initBtn()
        recycler_view_base_fragment.layoutManager = linearLayoutManager
        evaAddapter = EvaGuideAddapter()
        recycler_view_base_fragment.adapter = evaAddapter
        // Combined with the layout manager below, this keeps the list from scrolling by itself.
        recycler_view_base_fragment.setNestedScrollingEnabled(false)
        evaAddapter!!.setmOnItemClickListener(this)
        lk_more.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the full advisory list with "classify" set to "3".
                startActivity(Intent(activity, AdvisoryActivity::class.java).putExtra("classify","3"))
            }
        })

        // A one-item tab list built locally and routed through titleInfo, so the header shows a
        // single "评估指南" tab without a server call.
        var data = ResOrderQuery<ResAdvisory>()
        var listTitle: LinkedList<ResAdvisory> = LinkedList<ResAdvisory>()
        var guideTab = ResAdvisory()
        guideTab.createName = "评估指南"
        guideTab.policyCateagoryName = "评估指南"
        guideTab.id = "1"
        listTitle.add(0, guideTab)
        data!!.dataList = listTitle
        titleInfo(data)
        getEvaluationDesc()
    }


    /**
     * Not logged in sends every tap to LoginActivity. Each icon shares a branch with its label, so
     * both act as one button.
     */
    override fun onClick(v: View?) {
        if (!isLogin()){
            startActivity(Intent(activity,LoginActivity::class.java))
            return
        }
        when (v!!.id) {
            R.id.top_icon_1, R.id.tv_1 ->
                startActivity(Intent(activity, SelectInsuredActivity::class.java).putExtra("status", 3))
            R.id.top_icon_2, R.id.tv_2 ->{
                // The flag defaults to false, so the first tap fetches the phone numbers and shows
                // the dialog.
                if(SharedUtils.getBoolean(mActivity,"isCheck-eva",false)){
                    startActivity(Intent(mActivity,ApplyEvaluateActivity::class.java))
                }else{
                    getPhones()
                }

            }
            R.id.top_icon_3, R.id.tv_3 ->
                startActivity(Intent(activity, MyEvaluationActivity::class.java))
            R.id.top_icon_4, R.id.tv_4 ->
                startActivity(Intent(activity, ServeContentActivity::class.java))
            R.id.top_icon_5, R.id.tv_5 -> {
                startActivity(Intent(activity, OrganizationActivity::class.java))
            }
            R.id.top_icon_6, R.id.tv_6 -> {
                Toast.makeText(activity, "敬请期待", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Vertical scrolling is refused, so the RecyclerView lays its rows out but never scrolls them
     * itself.
     */
    var linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(activity) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    // Positions the entry icons and labels relative to the screen width and density
    private fun initBtn() {
        // x is a fraction of the pixel width and y is a dp offset times density, negative meaning
        // upward. Example: on a 1080-px screen at density 3, icon 1 gets x ≈ 55.4 px and y = -120
        // px. The y values pair up as -40, -94 and -124 for icons 1/6, 2/5 and 3/4, which forms a
        // symmetric arc.
        top_icon_1.x = width * 0.0512820512F
        top_icon_1.y = -40f * density
        tv_1.x = width * 0.03846154F
        tv_1.y = -20f * density
        top_icon_1.setOnClickListener(this)
        tv_1.setOnClickListener(this)
        top_icon_2.x = width * 0.1423076922F
        top_icon_2.y = -94f * density
        tv_2.x = width * 0.0256410256F
        tv_2.y = -134f * density
        top_icon_2.setOnClickListener(this)
        tv_2.setOnClickListener(this)
        top_icon_3.x = width * 0.3089743589F
        top_icon_3.y = -124f * density
        tv_3.x = width * 0.1551282051F
        tv_3.y = -164f * density
        top_icon_3.setOnClickListener(this)
        tv_3.setOnClickListener(this)
        top_icon_4.x =  width * 0.5243589740F
        top_icon_4.y = -124f * density
        tv_4.x = width * 0.6666666667F
        tv_4.y = -164f * density
        top_icon_4.setOnClickListener(this)
        tv_4.setOnClickListener(this)
        top_icon_5.x = width * 0.7115384615F
        top_icon_5.y = -94f * density
        tv_5.x = width * 0.8217948718F
        tv_5.y = -134f * density
        top_icon_5.setOnClickListener(this)
        tv_5.setOnClickListener(this)
        top_icon_6.x = width * 0.7961538462F
        top_icon_6.y = -40f * density
        tv_6.x = width * 0.8474358974F
        tv_6.y = -20f * density
        top_icon_6.setOnClickListener(this)
        tv_6.setOnClickListener(this)
    }

    /**
     * Instance method, so an existing fragment is needed to call it; it returns a new fragment
     * with an empty arguments Bundle.
     */
    fun newInstance(): EvaluationFragment {
        val args = Bundle()
        val fragment = EvaluationFragment()
        fragment.arguments = args
        return fragment
    }


    /**
     * Reads the default display's metrics through the host activity, and throws at activity!! when
     * the fragment is detached. dp = px / density, e.g. 1080 / 3.0 = 360 dp.
     */
    private fun getAndroiodScreenProperty() {
        var wm: WindowManager = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var dm: DisplayMetrics = DisplayMetrics()
        wm.getDefaultDisplay().getMetrics(dm)
        width = dm.widthPixels // 屏幕宽度（像素）
        height = dm.heightPixels // 屏幕高度（像素）
        density = dm.density // 屏幕密度（0.75 / 1.0 / 1.5）
        // 屏幕宽度算法:屏幕宽度（像素）/屏幕密度
        screenWidth = (width / density).toInt()  // 屏幕宽度(dp)
        screenHeight = (height / density).toInt()// 屏幕高度(dp)
    }

    /**
     * Replaced by a new dialog on each successful getPhones call. The two phone fields keep the
     * last values received.
     */
    private var evaDialog: EvaDialog? = null
    var zgrsphone: String = ""
    var zgrbphone: String = ""

    /**
     * Sends a request tagged "R39" with a body from getAriticle(1, 10). The work runs on the io
     * scheduler and results arrive on the main thread, so the callbacks can touch views.
     */
    fun getEvaluationDesc() {
        var reqParams = RequestParams.getRequsetParams(mContext, "R39")
        var body = RequestParams.getRequsetBody(ReqCreateParams.getAriticle(1, 10))
        ApiManager.getInstance().getmApi().getEvaluationDesc(Gson().toJson(reqParams), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NewApiCallback<ResEvaluationBean>() {
                    // After a token refresh the whole request is sent again from scratch.
                    override fun onRefreshToken() {
                        getEvaluationDesc()
                    }
                    override fun onSuccess(result: ResEvaluationBean) {
                        var resOrderQuery = ResOrderQuery<ResAdv>()
                        var guideList: LinkedList<ResAdv> = LinkedList<ResAdv>()
                        // Each entry's r3901, r3902 and r3903 become title, content and detailUrl.
                        // The URL is what onItemClick later opens.
                        result.data.forEach {
                            var bean = ResAdv()
                            bean.policyTitle = it.r3901
                            bean.policyContent = it.r3902
                            bean.detailUrl = it.r3903
                            guideList.add(bean)
                        }
                        resOrderQuery.dataList = guideList
                        // dataSize follows the list length, so an empty reply gives 0 and listInfo
                        // leaves the list cleared.
                        resOrderQuery!!.dataSize = guideList.size
                        listInfo(resOrderQuery)
                    }

                    override fun onFailure(msg: String) {
                        showError(msg)
                    }

                    override fun onDataErr(msg: String) {
                        showError(msg)
                    }

                    override fun onExitLogin() {
                    }

                    // Hides the wait dialog shown in onStart, so the two calls stay paired.
                    override fun onFinish() {
                        hideWaitDialog()
                    }

                    override fun onStart() {
                        super.onStart()
                        showWaitDialog()
                    }
                })
    }
    /**
     * Same request pattern as getEvaluationDesc but tagged "R42". A successful reply shows the
     * phone dialog.
     */
    fun getPhones() {
        var reqParams = RequestParams.getRequsetParams(mContext, "R42")
        var body = RequestParams.getRequsetBody(ReqCreateParams.getPhones())
        ApiManager.getInstance().getmApi().getPhones(Gson().toJson(reqParams), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NewApiCallback<ResPhonesBean>() {
                    override fun onRefreshToken() {
                        getPhones()
                    }
                    override fun onSuccess(result: ResPhonesBean) {
                        zgrsphone=result.data.r4201
                        zgrbphone=result.data.r4202
                        // The listener is set on the dialog here, so its button reaches
                        // onBtnClick.
                        evaDialog = EvaDialog(mActivity)
                        evaDialog!!.zgrsphonevalue = zgrsphone
                        evaDialog!!.zgrbphonevalue = zgrbphone
                        evaDialog!!.show()
                        evaDialog!!.setmOnClickListener(this@EvaluationFragment)
                    }

                    override fun onFailure(msg: String) {
                        showError(msg)
                    }

                    override fun onDataErr(msg: String) {
                        showError(msg)
                    }

                    override fun onExitLogin() {
                    }

                    override fun onFinish() {
                        // Closes the wait dialog opened in onStart below.
                        hideWaitDialog()
                    }

                    override fun onStart() {
                        super.onStart()
                        showWaitDialog()
                    }
                })
    }
}
