/*
 * Shows the evaluation application form for the insured person passed in the intent and collects
 * its inputs. Each code row loads its list through getR31, the bank row through getYhInfo, and the
 * date row opens a date dialog. Material groups come from R30. picPaths holds one path list per
 * group, and initUpfileLay redraws every group from it after each add or delete. Submitting checks
 * the two required codes, uploads the images one at a time in group order, and sends R19 only
 * after the last upload. Each request shows the wait dialog while it runs and repeats itself in
 * onRefreshToken.
 */
package com.lanrelio.residentxz.ui.applyevaluate

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.d.m.system.ui.login.presenter.DetailPresenter
import com.google.gson.Gson
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.modle.OrgList
import com.lanrelio.residentxz.been.res.ResDetail
import com.lanrelio.residentxz.been.res.ResFiles
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.bean.ResponseBean
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResApplyFilesBean
import com.lanrelio.residentxz.datalibrary.model.ResLoadInsBean
import com.lanrelio.residentxz.datalibrary.model.ResPhotoNewBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.datalibrary.tool.FileTools
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.applyevaluate.adapter.GridViewAdapterNew
import com.lanrelio.residentxz.ui.applyevaluate.impl.DetailImpl
import com.lanrelio.residentxz.utils.DatePickerDialog
import com.lanrelio.residentxz.widget.GridViewForScrollView
import com.zhihu.matisse.Matisse
import java.util.Calendar
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 评估申请表：显示参保人信息，各项代码选择（R31）、开户行（R41）、各组申请材料图片，
 * 提交时先逐张上传图片（R29），再提交申请（R19）
 */
class ApplyDetailActivity : RxBaseActivity<DetailPresenter>(), DetailImpl.View, View.OnClickListener {

    /**
     * Codes that submitApply places in the R19 body. Only r1910 and r1920 are required by the
     * submit check, so the others may still be null when sent.
     */
    var r1905: String? = null
    var r1910: String? = null
    var r1914: String? = null
    var r1919: String? = null
    var r1920: String? = null
    var r1923: String? = null
    var r1926: String? = null

    /**
     * Set when R30 succeeds. Until then picPaths is empty, so a submit skips the upload loop and
     * goes straight to R19 without reading this field.
     */
    lateinit var resfilesBean: ResApplyFilesBean

    /** 每组材料已选图片的路径，与 resfilesBean.data 一一对应 */
    var picPaths = ArrayList<ArrayList<String>>()

    /**
     * Taken from data.r1301 of the intent extra. Its r1304 value is reused as the R41 argument and
     * in the R19 body.
     */
    private lateinit var insInfo: ResLoadInsBean.DataBean.InsInfoBean

    override fun layout(): Int = R.layout.activity_apply_detail

    override fun setPresenter(): DetailPresenter = DetailPresenter()

    override fun initData() {
        findViewById<TextView>(R.id.tx_title).setText(R.string.str_apply_evaluate)
        // The launching intent must carry a ResLoadInsBean under "ApplyEva"; otherwise this cast
        // throws.
        insInfo = (intent.getSerializableExtra("ApplyEva") as ResLoadInsBean).data.r1301
        findViewById<TextView>(R.id.name_value).text = insInfo.r1303
        findViewById<TextView>(R.id.idcard_value).text = insInfo.r1304
        findViewById<TextView>(R.id.sex_value).text = insInfo.r1305
        findViewById<TextView>(R.id.birth_value).text = insInfo.r1306
        // One listener serves back, every picker row and submit, and onClick dispatches on the
        // view id.
        for (id in intArrayOf(R.id.img_back, R.id.apply_type_ral, R.id.apply_sqlx_ral, R.id.apply_snyy_ral,
                R.id.apply_relation_ral, R.id.apply_hlfs_ral, R.id.apply_jzzt_ral, R.id.apply_yhzhycbrgx_ral,
                R.id.apply_yhkhhmc_ral, R.id.apply_sdjdsrq_ral, R.id.submit_btn)) {
            findViewById<View>(id).setOnClickListener(this)
        }
        getApplyFiles()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.img_back -> finish()
            // Each code row passes getR31 its code table key, the view that shows its current
            // value, and the dialog title.
            R.id.apply_type_ral -> getR31("CKG022", value(R.id.apply_type_value), "评估类型")
            R.id.apply_sqlx_ral -> getR31("CKG001_XZ", value(R.id.apply_sqlx_value), "申请类型")
            R.id.apply_snyy_ral -> getR31("CKG005_XZ", value(R.id.apply_snyy_value), "失能原因")
            R.id.apply_relation_ral -> getR31("CKH075", value(R.id.apply_relation_value), "申请人与参保人关系")
            R.id.apply_hlfs_ral -> getR31("CKG003_XZ", value(R.id.apply_hlfs_value), "护理方式")
            R.id.apply_jzzt_ral -> getR31("CKG002_XZ", value(R.id.apply_jzzt_value), "居住状态")
            R.id.apply_yhzhycbrgx_ral -> getR31("YHZH_CKH075", value(R.id.apply_yhzhycbrgx_value), "账户与参保人关系")
            // The bank list request takes the insured person's r1304 value.
            R.id.apply_yhkhhmc_ral -> getYhInfo(insInfo.r1304)
            R.id.apply_sdjdsrq_ral -> {
                val calendar = Calendar.getInstance()
                // The dialog opens on today's date. Calendar months count from 0, so year Y, month
                // 0, day 5 is written as Y-01-05.
                DatePickerDialog(this, 0, DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    value(R.id.apply_sdjdsrq_value).text = String.format("%d-%02d-%02d", year, month + 1, day)
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
            }
            R.id.submit_btn -> {
                // The first missing required code is reported and nothing is sent. Otherwise
                // uploading starts at group 0, image 0.
                if (r1910.isNullOrEmpty()) {
                    showError("请选择评估类型")
                } else if (r1920.isNullOrEmpty()) {
                    showError("请选择申请类型")
                } else {
                    uploadPic(0, 0)
                }
            }
        }
    }

    /**
     * findViewById infers AppCompatTextView from the return type, so each id passed here must
     * point to such a view.
     */
    private fun value(id: Int): AppCompatTextView = findViewById(id)

    fun getR31(r3101: String, selectTempValue: AppCompatTextView, title: String) {
        val head = RequestParams.getRequsetParams(this, "R31")
        val body = RequestParams.getRequsetBody(ReqCreateParams.getCodes(r3101, ""))
        // Like every request on this screen, it subscribes directly and is not registered through
        // RxPresenter.toSubscribe, so nothing here unsubscribes it when the activity is destroyed.
        ApiManager.getInstance().getmApi().getCodes(Gson().toJson(head), body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ApplyDetailActivityGetR31Callback(this, r3101, title, selectTempValue))
    }

    fun getYhInfo(r4101: String) {
        val head = RequestParams.getRequsetParams(this, "R41")
        // r4101 is the insured person's r1304 value, passed in from onClick.
        val body = RequestParams.getRequsetBody(ReqCreateParams.getYhInfo(r4101))
        ApiManager.getInstance().getmApi().getYhInfo(Gson().toJson(head), body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ApplyDetailActivityGetYhInfoCallback(this, r4101))
    }

    /**
     * 申请材料分组（R30，尚无申请编号）
     */
    fun getApplyFiles() {
        val head = RequestParams.getRequsetParams(this, "R30")
        val body = RequestParams.getRequsetBody(ReqCreateParams.getApplyFiles("", ""))
        ApiManager.getInstance().getmApi().getApplyFiles(Gson().toJson(head), body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewApiCallback<ResApplyFilesBean>() {
                override fun onStart() {
                    super.onStart()
                    showWaitDialog()
                }

                override fun onSuccess(result: ResApplyFilesBean) {
                    // The result replaces any earlier one. picPaths is rebuilt with one empty list
                    // per group, so three groups give [[], [], []] and any images picked before
                    // are dropped.
                    resfilesBean = result
                    picPaths = ArrayList(result.data.map { ArrayList<String>() })
                    initUpfileLay()
                }

                override fun onDataErr(msg: String) {
                    showError(msg)
                }

                override fun onFailure(msg: String) {
                    showError(msg)
                }

                // Repeats the same R30 request. onExitLogin leaves the screen as it is.
                override fun onRefreshToken() {
                    getApplyFiles()
                }

                override fun onExitLogin() {
                }

                override fun onFinish() {
                    hideWaitDialog()
                }
            })
    }

    /**
     * 每组材料一块：标题和图片宫格，第一格添加图片（请求码 REQUEST_PIC + 组序号），点图片可删除
     */
    fun initUpfileLay() {
        val upfileLay = findViewById<LinearLayout>(R.id.upfileLay)
        // Old group views are removed first, so each call rebuilds every group from picPaths
        // rather than changing only one.
        upfileLay.removeAllViews()
        resfilesBean.data.forEachIndexed { index, rfb ->
            val view = View.inflate(this, R.layout.layout_upfilegriditem, null)
            view.findViewById<AppCompatTextView>(R.id.filetitle).text = rfb.r3010
            val gridview = view.findViewById<GridViewForScrollView>(R.id.grid_layoutitem)
            // Images are decoded again from their paths on every redraw. BitmapFactory.decodeFile
            // gives null for a file it cannot read.
            val bitmaps = picPaths[index].map { BitmapFactory.decodeFile(it) }
            // The delete handler reads the image position from the clicked view's tag, so
            // GridViewAdapterNew must tag each image with an Int. The group index is captured
            // here.
            gridview.adapter = GridViewAdapterNew(this, bitmaps, View.OnClickListener { deletePic(index, it.tag as Int) }, true, index)
            // Each group gets its own request code: group 2 uses 102, which onActivityResult turns
            // back into group 2.
            gridview.onItemClickListener = UpfileItemClickListener(this, rfb, REQUEST_PIC + index)
            upfileLay.addView(view)
        }
    }

    /**
     * Removing a path shifts the later ones in that group down by one, and the redraw then shows
     * the new order.
     */
    private fun deletePic(group: Int, position: Int) {
        AlertDialog.Builder(this)
            .setMessage("确定删除这张图片?")
            .setPositiveButton("删除") { _, _ ->
                picPaths[group].removeAt(position)
                initUpfileLay()
            }
            .setNegativeButton("取消", ApplyDetailActivityDeletePicListener)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Subtracts the base code, so 103 gives group 3. Codes that give an index outside picPaths
        // are ignored, as is any result other than RESULT_OK.
        val group = requestCode - REQUEST_PIC
        if (resultCode == RESULT_OK && group in picPaths.indices) {
            // New paths are appended, so picking twice for one group keeps both selections.
            picPaths[group].addAll(Matisse.obtainPathResult(data))
            initUpfileLay()
        }
    }

    /**
     * 逐张上传图片（R29），传完后提交申请
     */
    private fun uploadPic(group: Int, index: Int) {
        // Walks the groups in order. With picPaths [[a], [], [b, c]], the call (0,0) uploads a,
        // and (0,1) moves to (1,0). The empty group moves on to (2,0), then b and c upload. (2,2)
        // moves to (3,0), which equals the size and submits.
        if (group == picPaths.size) {
            submitApply()
            return
        }
        if (index == picPaths[group].size) {
            uploadPic(group + 1, 0)
            return
        }
        // Each image is compressed by FileTools.getimage and sent with the r3001 value of its own
        // group.
        val head = RequestParams.getRequsetParams(this, "R29")
        val body = RequestParams.getRequsetBody(
            ReqCreateParams.uploadPhotoR29(FileTools.getimage(picPaths[group][index]), resfilesBean.data[group].r3001))
        ApiManager.getInstance().getmApi().uploadPhotoR29(Gson().toJson(head), body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewApiCallback<ResPhotoNewBean>() {
                override fun onStart() {
                    super.onStart()
                    showWaitDialog()
                }

                override fun onSuccess(result: ResPhotoNewBean) {
                    // Only a success moves on. An error shows its message and ends the chain
                    // without R19. The next submit starts again at the first image, so earlier
                    // images are sent again.
                    uploadPic(group, index + 1)
                }

                override fun onDataErr(msg: String) {
                    showError(msg)
                }

                override fun onFailure(msg: String) {
                    showError(msg)
                }

                override fun onRefreshToken() {
                    // Retries the same image.
                    uploadPic(group, index)
                }

                override fun onExitLogin() {
                }

                override fun onFinish() {
                    hideWaitDialog()
                }
            })
    }

    private fun submitApply() {
        // Reads a field's current text with surrounding whitespace trimmed. Empty fields give
        // empty strings, not null.
        fun text(id: Int) = findViewById<TextView>(id).text.toString().trim()
        val head = RequestParams.getRequsetParams(this, "R19")
        // Arguments are positional, so each value's place in this list decides which parameter of
        // ReqCreateParams.submitApply receives it. Nulls fill the places this screen does not
        // supply.
        val body = RequestParams.getRequsetBody(ReqCreateParams.submitApply(
            null, null, null, null, r1905, insInfo.r1304, null, null, null, r1910, null,
            text(R.id.apply_yhkhhmc_value), text(R.id.apply_yhzh_value), r1914, text(R.id.apply_yhhm_value), null, null,
            null, r1919, r1920, text(R.id.apply_qtsnyy_value), text(R.id.apply_szyy_value), r1923, null, null, r1926,
            text(R.id.apply_applyreason_value), text(R.id.apply_sdjdsrq_value), null, null, null, null, null, null))
        ApiManager.getInstance().getmApi().submitApply(Gson().toJson(head), body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewApiCallback<ResponseBean>() {
                override fun onStart() {
                    super.onStart()
                    showWaitDialog()
                }

                override fun onSuccess(result: ResponseBean) {
                    // Success is reported with the same toast as errors, then the screen closes.
                    showError("提交成功")
                    finish()
                }

                override fun onDataErr(msg: String) {
                    showError(msg)
                }

                override fun onFailure(msg: String) {
                    showError(msg)
                }

                override fun onRefreshToken() {
                    // Sends R19 again, reading the current field text once more.
                    submitApply()
                }

                override fun onExitLogin() {
                }

                override fun onFinish() {
                    hideWaitDialog()
                }
            })
    }

    /**
     * Presenter callbacks reuse the same wait dialog as the direct requests.
     */
    override fun showLoading() {
        showWaitDialog()
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun showError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun submitInfo(data: ServerResponse?) {
    }

    override fun upInfo(data: ResFiles?, type: String) {
    }

    override fun orgInfo(data: ResOrderQuery<OrgList>?) {
    }

    override fun detailInfo(data: ResDetail?) {
    }

    companion object {
        /**
         * Base request code for image picks; onActivityResult subtracts it to recover the group.
         */
        const val REQUEST_PIC = 100
    }
}
