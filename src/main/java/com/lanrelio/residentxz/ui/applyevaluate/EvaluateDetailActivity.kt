/*
 * Shows the detail page of one evaluation order, chosen by the "orderNo" and "status" extras of
 * the launching intent. initData wires the clicks and calls detailInfo(), which arranges rows by
 * status and then calls getDetail. When getDetail succeeds, it maps result.data into a ResDetail,
 * fills the page through detailInfo(ResDetail), stores the node list and progress, opens a
 * floating window through start(), and then calls getApplyFiles to append the uploaded file
 * groups. The status read from the intent before the request starts also decides which refund,
 * stop and appointment values get filled once the response arrives.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amosyo.qfloat.api.QFWSS
import com.amosyo.qfloat.bean.Analog
import com.amosyo.qfloat.utils.QFloatPermissionUtils
import com.d.m.system.ui.login.presenter.DetailPresenter
import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.modle.OrgList
import com.lanrelio.residentxz.been.res.ResDetail
import com.lanrelio.residentxz.been.res.ResFiles
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResApplyFilesBean
import com.lanrelio.residentxz.datalibrary.model.ResMyEvdetailInfoBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.datalibrary.tool.FileTools
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.applyevaluate.adapter.GridViewAdapter
import com.lanrelio.residentxz.ui.applyevaluate.adapter.GridViewAdapterNew
import com.lanrelio.residentxz.ui.applyevaluate.impl.DetailImpl
import com.lanrelio.residentxz.ui.applyevaluate.timeline.AnalogAdapter
import com.lanrelio.residentxz.ui.applyevaluate.timeline.TimeLineDecoration
import com.lanrelio.residentxz.ui.serve.WebActivity
import com.lanrelio.residentxz.utils.DateUtil
import com.lanrelio.residentxz.widget.GridViewForScrollView


import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Implements DetailImpl.View, but getDetail below loads the data itself and calls
 * detailInfo(ResDetail) directly.
 */
class EvaluateDetailActivity : RxBaseActivity<DetailPresenter>(), View.OnClickListener, DetailImpl.View,
    AdapterView.OnItemClickListener {
    var gridadapter: GridViewAdapter? = null
    /**
     * Order status code from the intent. "01", "02" and "03" each pick a layout in detailInfo()
     * and decide which fields detailInfo(ResDetail) fills; any other value leaves the layout's
     * defaults. It starts as "" but becomes null if the extra is missing.
     */
    var status: String? = ""
    /**
     * Order number from the intent. getDetail and getApplyFiles both send it through !!, so the
     * extra must be present before either request runs.
     */
    var orderNo: String? = null
    var mImageList: List<String>? = ArrayList()
    /**
     * Set by detailInfo(ResDetail). It stays null until the first successful detail response, and
     * init() and onClick read it through !!.
     */
    var resDetail: ResDetail? = null
    /**
     * Starts as an empty bean and is replaced by each successful file response before
     * initUpfileLay reads its data list.
     */
    var resfilesBean: ResApplyFilesBean = ResApplyFilesBean()
    override fun layout(): Int = R.layout.activity_evalution_detail

    override fun hideLoading() {
        hideWaitDialog()
    }

    /**
     * Entry point for the page: registers this activity for the back button and the result row,
     * routes grid item clicks to onItemClick, then starts loading through detailInfo().
     */
    override fun initData() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_evaluation_result).setOnClickListener(this)
        var gridview = findViewById<GridViewForScrollView>(R.id.grid_layout)
        gridview.setOnItemClickListener(this)
        detailInfo()
    }

    /**
     * Reads the intent extras and hides or relabels rows by status before the request;
     * detailInfo(ResDetail) later fills the values and may hide more rows. For example, status
     * "03" greys the status bar, hides the appointment rows and shows both stop-reason rows, which
     * the response hides again if a reason is empty.
     */
    private fun detailInfo() {
        orderNo = intent.getStringExtra("orderNo")
        status = intent.getStringExtra("status")
        // A null status skips every branch, so the layout keeps its default visibility.
        status?.let {
            when (it) {
                "01" -> {
                    // Status "01" hides the appointment, result and refund rows; only the status
                    // text and the hint line change.
                    findViewById<AppCompatTextView>(R.id.order_status).text = "未办结"
                    findViewById<RelativeLayout>(R.id.rl_reserve_time).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_evaluation_address).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_evaluation_result).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_evaluation_a).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_evaluation_b).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.refund_info).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_refund).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_back_fee).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_back_fee_time).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.order_status_info).text = "请等待机构受理、评估"
                }
                "02" -> {
                    // Status "02" keeps the appointment and result rows and hides only the refund
                    // rows.
                    findViewById<AppCompatTextView>(R.id.order_status).text = "已办结"
                    findViewById<AppCompatTextView>(R.id.refund_info).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_refund).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_back_fee).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_back_fee_time).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.order_status_info).text = "您的评估已完成"
                }
                "03" -> {
                    findViewById<AppCompatTextView>(R.id.order_status).text = "终止"

                    // Only status "03" recolours the status bar; the other statuses keep the
                    // layout's colour.
                    findViewById<LinearLayout>(R.id.ll_order_status).setBackgroundColor(Color.parseColor("#808080"))
                    findViewById<RelativeLayout>(R.id.rl_reserve_time).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_evaluation_address).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_evaluation_result).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_evaluation_a).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_evaluation_b).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.order_status_info).text = "您的评估已终止"
                    findViewById<RelativeLayout>(R.id.rl_stopreason).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_stopreason1).visibility = View.VISIBLE
                }
                else -> {

                }
            }
        }
        findViewById<TextView>(R.id.tx_title).text = "评估详情"
        findViewById<AppCompatTextView>(R.id.id_title).text = "参保人信息"
        // Clearing these hints keeps the value fields blank, rather than showing placeholder text,
        // when the response leaves them unset. For example, treatment_type_value stays blank if
        // receiveType is not "10", "20" or "30".
        findViewById<AppCompatTextView>(R.id.relationship_value).hint = ""
        findViewById<AppCompatTextView>(R.id.apply_type_value).hint = ""
        findViewById<AppCompatTextView>(R.id.treatment_type_value).hint = ""
        findViewById<AppCompatTextView>(R.id.nursing_apply_value).hint = ""
        findViewById<AppCompatTextView>(R.id.select_agency_value).hint = ""
        // Runs last so that the status layout above is in place before the response can arrive.
        getDetail()
    }
    /**
     * Shared setup for receiveType "20" and "30": it shows the agency and apply rows, hides the
     * bank rows that "10" shows, and fills in the chosen organisation's name and address. It needs
     * resDetail to be set, which holds because detailInfo(ResDetail) calls it after assigning the
     * field.
     */
    fun init(){
        findViewById<RelativeLayout>(R.id.rl_agency).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_apply).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_relationship1).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_b_name).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_bank_name).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_bank_address).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.nursing_apply_value).text = resDetail!!.wantOrgAddress
        findViewById<AppCompatTextView>(R.id.select_agency_value).text = resDetail!!.wantOrgName

    }
    /**
     * Fills every value field from one ResDetail; getDetail calls it on the main thread with a
     * freshly built object. Storing it in the field first lets init() and onClick use it later. A
     * null argument throws at the first !! before any view changes.
     */
    override fun detailInfo(resDetail: ResDetail?) {
        this.resDetail = resDetail
        findViewById<AppCompatTextView>(R.id.tv_name).text = resDetail!!.fullName
        findViewById<AppCompatTextView>(R.id.id_num_tv).text = resDetail.idCard
        findViewById<AppCompatTextView>(R.id.sex_value).text = resDetail.sex
        findViewById<AppCompatTextView>(R.id.brith_value).text = resDetail.birthDay
        findViewById<AppCompatTextView>(R.id.insured_value).text = resDetail.insuredState!!
        findViewById<AppCompatTextView>(R.id.residence_value).text = resDetail.newAbode
        findViewById<AppCompatTextView>(R.id.djdaddress_value).text = resDetail.jddetail
        findViewById<AppCompatTextView>(R.id.address_value).text = resDetail.detailed
        findViewById<AppCompatTextView>(R.id.agent_name_value).text = resDetail.contactName
        findViewById<AppCompatTextView>(R.id.agent_phone_value).text =
            resDetail.contactPhone
        findViewById<AppCompatTextView>(R.id.agent_telphone_value).text = resDetail.telePhone
        findViewById<AppCompatTextView>(R.id.sfydjz_value).text = resDetail.sfydjz
        findViewById<AppCompatTextView>(R.id.appcettype_value).text = resDetail.appcettype
        findViewById<AppCompatTextView>(R.id.snszzt_value).text = resDetail.snszzt
        findViewById<AppCompatTextView>(R.id.snszkssj_value).text = resDetail.snszkssj
        findViewById<AppCompatTextView>(R.id.snszcxsj_value).text = resDetail.snszcxsj
        findViewById<AppCompatTextView>(R.id.sqrq_value).text = resDetail.sqrq
        findViewById<AppCompatTextView>(R.id.sdjdsrq_value).text = resDetail.sdjdsrq
        findViewById<AppCompatTextView>(R.id.sqfhly_value).text = resDetail.sqfhly
        findViewById<AppCompatTextView>(R.id.jjlxr1_value).text = resDetail.jjlxr1
        findViewById<AppCompatTextView>(R.id.jjlxr1phone_value).text = resDetail.jjlxr1phone
        findViewById<AppCompatTextView>(R.id.jjlxr2_value).text = resDetail.jjlxr2
        findViewById<AppCompatTextView>(R.id.jjlxr2phone_value).text = resDetail.jjlxr2phone
        findViewById<AppCompatTextView>(R.id.cbrzrbl_value).text =
            resDetail.cbrzrbl
        findViewById<AppCompatTextView>(R.id.snyy_value).text = resDetail.snyy
        findViewById<AppCompatTextView>(R.id.qtsnyy_value).text = resDetail.qtsnyy
        findViewById<AppCompatTextView>(R.id.szyy_value).text = resDetail.szyy
        findViewById<AppCompatTextView>(R.id.kfh_value).text = resDetail.kfh
        findViewById<AppCompatTextView>(R.id.kfm_value).text = resDetail.kfm
        findViewById<AppCompatTextView>(R.id.yhkh_value).text = resDetail.yhkh
        findViewById<AppCompatTextView>(R.id.yhzhycbrgx_value).text = resDetail.yhzhycbrgx
        findViewById<AppCompatTextView>(R.id.agent_id_value).text = resDetail.contactIdCard
        findViewById<AppCompatTextView>(R.id.relationship_value).text = resDetail.relationshipInsUser!!
        findViewById<AppCompatTextView>(R.id.apply_type_value).text = resDetail.assessType
        // receiveType picks the treatment label and which rows show. "10" opens the relation and
        // bank rows, while "20" and "30" go through init(); any other value changes nothing here.
        when (resDetail.receiveType) {
            "10"-> {
                findViewById<AppCompatTextView>(R.id.treatment_type_value).text = "居家自主护理"
                findViewById<RelativeLayout>(R.id.rl_agency).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_apply).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_bank_relation).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_relationship1).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_b_name).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_bank_name).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_bank_address).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.relationship2_value).text = resDetail.nurseInsRelation1!!
                findViewById<AppCompatTextView>(R.id.relationship_value1).text = resDetail.nurseInsRelation!!
                // These bank fields come from aae009, aae010 and bab007, which getDetail fills
                // from r1825, r1826 and r1824.
                findViewById<AppCompatTextView>(R.id.b_name_value).text = resDetail!!.aae009
                findViewById<AppCompatTextView>(R.id.bank_name_value).text = resDetail!!.aae010
                findViewById<AppCompatTextView>(R.id.bank_address_value).text = resDetail!!.bab007
            }
            "20" -> {
                findViewById<AppCompatTextView>(R.id.treatment_type_value).text = "居家上门护理"
                init()
            }
            "30" -> {
                findViewById<AppCompatTextView>(R.id.treatment_type_value).text = "机构护理"
                init()
            }
        }
        findViewById<AppCompatTextView>(R.id.order_no).text = resDetail.orderNo
        findViewById<AppCompatTextView>(R.id.apply_time_value).text = resDetail.createdTime
        findViewById<AppCompatTextView>(R.id.apply_type1_value).text = resDetail.assessType

        // Returns the scroll view to its top after all the text is set.
        findViewById<ScrollView>(R.id.scroll).smoothScrollTo(0, 0)

        findViewById<AppCompatTextView>(R.id.pay_type).text = resDetail.payType
        findViewById<AppCompatTextView>(R.id.pay_fee).text = resDetail.payCost
        findViewById<AppCompatTextView>(R.id.pay_time_value).text = resDetail.payTime
        findViewById<AppCompatTextView>(R.id.serial_number_value).text = resDetail.payNo
        // Stop and refund values are filled here only for status "03". An empty or null stop
        // reason hides its row again, so a row shown in detailInfo() stays only when it has text.
        if (status == "03") {
            findViewById<AppCompatTextView>(R.id.refund).text = resDetail.refundOrg
            findViewById<AppCompatTextView>(R.id.tx_fee).text = resDetail.refundSum
            findViewById<AppCompatTextView>(R.id.back_fee_time_value).text = resDetail.refundTime
            if (resDetail.stopreason != null && "" != resDetail.stopreason) {
                findViewById<AppCompatTextView>(R.id.rl_stopreason_value).text = resDetail.stopreason
            } else {
                findViewById<RelativeLayout>(R.id.rl_stopreason).visibility = View.GONE
            }
            if (resDetail.stopreason1 != null && "" != resDetail.stopreason1) {
                findViewById<AppCompatTextView>(R.id.rl_stopreason1_value).text = resDetail.stopreason1
            } else {
                findViewById<RelativeLayout>(R.id.rl_stopreason1).visibility = View.GONE
            }
            // rl_stoptime is made visible only in this branch, so for other statuses it keeps the
            // layout's visibility.
            findViewById<RelativeLayout>(R.id.rl_stoptime).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.rl_stoptime_value).text = resDetail.stoptime
        }
        // For "01" and "02" the refund and appointment values are set as well, even where
        // detailInfo() hid those rows, so some of them are filled but not visible.
        when(status){
            "01","02"->{
                findViewById<AppCompatTextView>(R.id.refund).text = resDetail.refundOrg
                findViewById<AppCompatTextView>(R.id.tx_fee).text = resDetail.refundSum
                findViewById<AppCompatTextView>(R.id.back_fee_time_value).text = resDetail.refundTime
                findViewById<AppCompatTextView>(R.id.reserve_time_value).text = resDetail.appointedTime
                // The prefix is always added, so an empty address still shows the label followed
                // by nothing.
                findViewById<AppCompatTextView>(R.id.evaluation_address_value).text ="评估地址 : " + resDetail.appointedAssessAddress
                findViewById<AppCompatTextView>(R.id.evaluation_a_value).text = resDetail.fullnameA
                findViewById<AppCompatTextView>(R.id.evaluation_b_value).text = resDetail.fullnameB
            }
        }
    }

    override fun setPresenter(): DetailPresenter = DetailPresenter()

    override fun showLoading() {
        showWaitDialog()
    }

    /**
     * Besides presenter errors, this toast also reports request failures here and the
     * missing-result case in onClick.
     */
    override fun showError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rl_evaluation_result -> {
                // The result row opens WebActivity only when appointedresult (taken from r1838)
                // has text; it passes that text as the url together with the whole ResDetail.
                // Otherwise a toast is shown through showError.
                if (resDetail!!.appointedresult != null && !"".equals(resDetail!!.appointedresult)) {
                    startActivity(
                        Intent(mActivity, WebActivity::class.java).putExtra("url", resDetail!!.appointedresult).putExtra("title", "评估结果告知书").putExtra("result", resDetail)
                    )

                } else {
                    showError("尚未发放评估结果告知书")
                }
            }
            R.id.img_back -> {
                finish()
            }
        }
    }
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    /**
     * Fetches the order detail. The request parameters are built for the "R18" code and sent as
     * JSON next to a body built from orderNo. The network call runs on an io thread and the
     * callbacks run on the main thread, so they can touch views.
     */
    fun getDetail() {
        val map = RequestParams.getRequsetParams(this, "R18")
        val requestBody = RequestParams.getRequsetBody(ReqCreateParams.getDetail(orderNo!!))
        ApiManager.getInstance().getmApi().getDetail(Gson().toJson(map), requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewApiCallback<ResMyEvdetailInfoBean>() {
                override fun onStart() {
                    super.onStart()
                    showWaitDialog()
                }
                // On success the wait dialog opened in onStart stays up here. The follow-up file
                // request hides it in its own onFinish; a failure hides it at once.
                override fun onFinish() {
                }
                // Maps the coded r18xx fields, some of them nested under r1846, into a ResDetail.
                // orderStatus takes the status from the intent rather than from the response.
                override fun onSuccess(result: ResMyEvdetailInfoBean) {
                    var resDetail= ResDetail().apply {
                        fullName =result.data.r1802
                        idCard =result.data.r1804
                        sex =result.data.r1803
                        insuredState =result.data.r1822
                        insType =result.data.r1821
                        newAbode =result.data.r1808
                        jddetail =result.data.r1816
                        detailed =result.data.r1809
                        contactName =result.data.r1810
                        contactPhone =result.data.r1812
                        telePhone =result.data.r1846.r1849
                        contactIdCard =result.data.r1811
                        relationshipInsUser =result.data.r1823
                        sfydjz =result.data.r1846.r1848
                        appcettype =result.data.r1846.r1848
                        snszzt =result.data.r1846.r1847
                        snszkssj =result.data.r1846.r1853
                        snszcxsj =result.data.r1846.r1854
                        sqrq =result.data.r1846.r1855
                        sdjdsrq =result.data.r1846.r1856
                        sqfhly =result.data.r1846.r1857
                        jjlxr1 =result.data.r1846.r1858
                        jjlxr1phone =result.data.r1846.r1859
                        jjlxr2 =result.data.r1846.r1860
                        jjlxr2phone =result.data.r1846.r1861
                        cbrzrbl =result.data.r1846.r1862
                        snyy =result.data.r1846.r1850
                        qtsnyy =result.data.r1846.r1851
                        szyy =result.data.r1846.r1852
                        kfh =result.data.r1824
                        kfm =result.data.r1825
                        yhkh=result.data.r1826
                        yhzhycbrgx=result.data.r1827
                        assessType =result.data.r1813
                        receiveType =result.data.r1814
                        wantOrgName =result.data.r1815
                        wantOrgAddress =result.data.r1820
                        orderStatus =this@EvaluateDetailActivity.status
                        orderNo =result.data.r1801
                        createdTime =result.data.r1805
                        appointedTime =result.data.r1831
                        // A missing address part counts as empty. For example, null + "B" + "C"
                        // gives "BC".
                        appointedAssessAddress =(if (result.data.r1834!=null){result.data.r1834!!}else{""}) + (if (result.data.r1835!=null){result.data.r1835!!}else{""}) + (if (result.data.r1836!=null){result.data.r1836!!}else{""})
                        fullnameA =result.data.r1832
                        fullnameB =result.data.r1833
                        appointedresult =result.data.r1838
                        aae009=  result.data.r1825
                        aae010 = result.data.r1826
                        bab007 =result.data.r1824
                        nurseInsRelation1 =result.data.r1827
                        nurseInsRelation =result.data.r1828
                        applynodeid=result.data.r1829
                        stopreason =result.data.r1818
                        stopreason1 = result.data.r1819
                        stoptime  =result.data.r1845

                    }
                    // Order matters here. The page is filled first, nlist and nprogress are set
                    // before start() reads them, and the file request comes last with r1829, the
                    // same value stored as applynodeid.
                    detailInfo(resDetail)
                    nlist=result.data.r1840
                    // r1839 must be a whole-number string; for "40" the indicator shows 40 and
                    // "40%". A non-numeric value makes toInt throw.
                    nprogress=result.data.r1839.toInt()
                    // If overlay permission is missing, start() returns after asking, but
                    // getApplyFiles below still runs.
                    start()
                    getApplyFiles(result.data.r1829)
                }

                override fun onFailure(msg: String) {
                    hideWaitDialog()
                    showError(msg)
                }

                override fun onDataErr(msg: String) {
                    hideWaitDialog()
                    showError(msg)
                }

                // Repeats the whole detail request after a token refresh, so onStart opens the
                // dialog again.
                override fun onRefreshToken() {
                    getDetail()
                }

                override fun onExitLogin() {
                }
            })
    }
    /**
     * Timeline nodes come from r1840 and the progress from r1839; getDetail sets both before
     * start(). initData(adapter) and getTimeLineType read nlist at the same positions.
     */
    var  nlist:List<ResMyEvdetailInfoBean.DataBean.NodeBean> ?= ArrayList()
    var  nprogress=  0

    /**
     * Adds one titled grid to upfileLay for each entry of resfilesBean.data, in response order.
     * Each entry's r3002 is turned into bitmaps by FileTools.dealListNew, and its r3010 becomes
     * the title. Views are only appended here, never removed.
     */
    fun initUpfileLay() {
        for (data in resfilesBean.data){
            var list :List<Bitmap> =FileTools.dealListNew(this,data.r3002)
            var view = View.inflate(
                this, R.layout.layout_upfilegriditem, null
            );
            view.findViewById<AppCompatTextView>(R.id.filetitle).setText(data.r3010);
            val gridview  =    view.findViewById<GridViewForScrollView>(R.id.grid_layoutitem)
            // The last argument is the entry's position from indexOf, which returns the first
            // equal entry, so two equal entries would get the same index.
            val gvan=  GridViewAdapterNew(mActivity, list,null,false, resfilesBean.data.indexOf(data))
            gridview.adapter =gvan
            gridview.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                }
            })
            gvan. notifyDataSetChanged()

            findViewById<LinearLayout>(R.id. upfileLay).addView(view)
            list=emptyList()
        }
    }

    override fun submitInfo(data: ServerResponse?) {

    }

    override fun orgInfo(data: ResOrderQuery<OrgList>?) {

    }

    override fun upInfo(data: ResFiles?, type: String) {

    }
    /**
     * Fetches the file groups for this order and node using the "R30" code, on the same threads as
     * getDetail. On success it replaces resfilesBean and builds the grids.
     */
    fun getApplyFiles(applynodeid: String) {
        val map = RequestParams.getRequsetParams(this, "R30")
        val requestBody = RequestParams.getRequsetBody(ReqCreateParams.getApplyFiles(orderNo!!,applynodeid))
        ApiManager.getInstance().getmApi().getApplyFiles(Gson().toJson(map), requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewApiCallback<ResApplyFilesBean>() {
                override fun onStart() {
                    super.onStart()
                    showWaitDialog()
                }
                override fun onFinish() {
                    hideWaitDialog()
                }
                override fun onSuccess(result: ResApplyFilesBean) {
                    resfilesBean=result
                    initUpfileLay();
                }

                override fun onFailure(msg: String) {
                    showError(msg)
                }

                override fun onDataErr(msg: String) {
                    showError(msg)
                }
                override fun onRefreshToken() {
                    // Retries with the same node id after a token refresh.
                    getApplyFiles(applynodeid)
                }

                override fun onExitLogin() {
                }
            })
    }

    /**
     * Builds and shows the floating window: a progress indicator built from nprogress, and a
     * content view whose RecyclerView holds the node timeline. The window is built only once the
     * permission is held.
     */
    private fun start() {
        // Without permission it requests it and stops. onActivityResult calls start() again once
        // it is granted.
        if (!QFloatPermissionUtils.hasOverlayPermission(this)) {
            // 没有悬浮窗权限
            QFloatPermissionUtils.requestOverlayPermission(this, CODE_REQUEST_OVER_LAY)
            return
        }
        val indicatorView =
            View.inflate(this, R.layout.view_indicator, null)

        val progress5 = indicatorView.findViewById<ProgressBar>(R.id.progress5)
        progress5.setProgress(nprogress)
        val progressValue = indicatorView.findViewById<TextView>(R.id.progressValue)
          // Shows the percent as text; for example, 75 becomes "75%".
          progressValue.setText(nprogress.toString()+"%")
        val content =
            View.inflate(this, R.layout.view_content, null)
        val recyclerView1 = content.findViewById<RecyclerView>(R.id.recyclerView1)

        // The list is set up and filled inside the content view before QFWSS is created from that
        // view.
        initView(recyclerView1)

        // The location value and the translucent black background are passed straight to QFWSS.
        // The created window is kept in qfwss so that onDestroy can close it.
        qfwss = QFWSS.create(this).setIndicatorView(indicatorView).setContentView(content)
                  .setContentLayoutBackgroundColor(Color.parseColor("#33000000")).setIndicatorLocation(1)

        qfwss!!.show()
    }

    /**
     * Null until start() gets past the permission check.
     */
    var qfwss: QFWSS? = null

    override fun onDestroy() {
        super.onDestroy()
        // The ?. skips closing when start() never created the window.
        qfwss?.close()
    }


    /**
     * Sets up the timeline list and attaches a TimeLineDecoration whose marker type for each row
     * comes from nlist, then fills analogs through initData(adapter).
     */
    private fun initView(recyclerView1: RecyclerView) {
        recyclerView1.layoutManager = LinearLayoutManager(this)
        recyclerView1.setHasFixedSize(true)
        recyclerView1.isNestedScrollingEnabled = false
        recyclerView1.itemAnimator = DefaultItemAnimator()
        adapter = AnalogAdapter(this, analogs)
        recyclerView1.addItemDecoration(
            TimeLineDecoration(this)
                .setLineColor(android.R.color.black)
                .setLineWidth(1f)
                .setLeftDistance(16)
                .setTopDistance(16)
                .setBeginMarker(R.drawable.begin_marker)
                .setCustomMarker(R.drawable.begin_marker)
                .setMarkerRadius(4f)
                .setMarkerColor(R.color.black)
                .setCallback(object : TimeLineDecoration.TimeLineAdapter() {
                    // Every row gets 16 at the top and bottom and 0 at the sides.
                    override fun getRect(position: Int): Rect? {
                        return Rect(0, 16, 0, 16)
                    }

                    // Position 0 always gets type 1, even if its node is done. Later rows whose
                    // r1842 equals the done label get 6, the last row otherwise gets 2, and all
                    // others get 0. With three nodes where only the middle one is done, the types
                    // are 1, 6, 2.
                    override fun getTimeLineType(position: Int): Int {
                        // 起点
                        return if (position == 0) {
                            1
                        } else if ("已办结".equals(nlist!![position].r1842)) {
                            6
                        } else if (position == adapter!!.itemCount - 1) {
                            // 终点
                            2
                        } else {
                            // 其他点
                            0
                        }
                    }
                })
        )

             recyclerView1.adapter = adapter
        // Called after the adapter is attached, so notifyDataSetChanged in initData refreshes the
        // list on screen.
        initData(adapter!!)
    }

    /**
     * Turns each node into an Analog in nlist order, so row positions match the indices that
     * getTimeLineType reads from nlist. Nodes whose r1842 equals the done label are marked as
     * head, the same label that gives type 6 in the decoration.
     */
    private fun initData(adapter: AnalogAdapter ) {
        for ( data in nlist!!){
            var times=""
            // r1844 is converted only when it is non-empty, and it must then parse as a Long. An
            // empty value leaves times as "", so the text starts with a single space followed by
            // r1842.
            if (data.r1844!=null && !"".equals(data.r1844)){
                times= DateUtil.getDatas(data.r1844.toLong())
            }
            val analog = Analog()
            if ("已办结".equals(data.r1842)){
                analog.isHead = true
            }else{
                analog.isHead = false
            }
            analog.text = times+" "+data.r1842
            analog.time = data.r1843
            // Rows are appended to analogs, the list passed to AnalogAdapter in initView.
            analogs.add(analog)
        }
        adapter.notifyDataSetChanged()
    }

    var adapter: AnalogAdapter? = null
    val analogs = ArrayList<Analog>()

    protected override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs when the overlay permission screen returns; the window opens only if it was granted.
        if (requestCode == CODE_REQUEST_OVER_LAY && QFloatPermissionUtils.hasOverlayPermission(this)) {
            // 申请绘制悬浮窗权限的回调
            start()
        }
    }
    companion object  {
        /**
         * Request code shared by requestOverlayPermission in start() and the check in
         * onActivityResult. The private setter keeps code outside this class from changing it.
         */
        var CODE_REQUEST_OVER_LAY: Int = 1
            get() {
                return field
            }
            private set
    }
}
