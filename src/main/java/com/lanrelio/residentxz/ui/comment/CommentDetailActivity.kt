/*
 * Shows the details of one care evaluation and, when allowed, lets the user rate and comment on
 * it. initData reads the "type" and "obj" intent extras, fills the views from obj, and sets type
 * "1" as editable or type "2" as read-only with the stored scores. The three rating-bar listeners
 * write their values into zydRating, attitudeRating and orgRating. onClick checks those fields and
 * the opinion text, then commentSubmit posts them on an IO thread and handles the result on the
 * main thread.
 */
package com.lanrelio.residentxz.ui.comment

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.hedgehog.ratingbar.RatingBar
import com.lanrelio.residentxz.GlobalCache
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.req.ReqCom
import com.lanrelio.residentxz.been.res.ResComment
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.bean.ResponseBean
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.http.ServerResponse
import com.lanrelio.residentxz.ui.comment.adapter.ComDetailAdapter
import com.lanrelio.residentxz.ui.comment.impl.ComImpl
import com.lanrelio.residentxz.ui.comment.presenter.ComPresenter
import com.lanrelio.residentxz.utils.SharedUtils

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 护理评价详情
 */
class CommentDetailActivity : RxBaseActivity<ComPresenter>(), View.OnClickListener, ComImpl.View {

    /**
     * Presenter callback for a successful submit: reuses showError to toast the success text, then
     * closes the screen.
     */
    override fun submitSuccess(data: ServerResponse?) {
        showError("提交成功")
        finish()
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun setPresenter(): ComPresenter {
        return ComPresenter()
    }

    override fun showLoading() {
        showWaitDialog()
    }

    /**
     * Also used for success and server messages, not only errors; each is shown as a short toast.
     */
    override fun showError(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }


    /**
     * Set from the "type" extra in initData: "1" makes the form editable, "2" shows it read-only,
     * and any other value leaves the layout's defaults.
     */
    var type: String? = null
    /**
     * Set from the "obj" extra in initData and dereferenced with !! throughout, so the screen
     * needs that extra to be present.
     */
    var obj: ResComment? = null
    /**
     * 0 means "not rated yet", which onClick rejects. The field is overwritten by the ratingbar_1
     * listener.
     */
    var zydRating: Int? = 0
    var attitudeRating: Int? = 0
    var orgRating: Int? = 0
    private var mComDetailAdapter: ComDetailAdapter? = null

    /**
     * Turns off the list's own vertical scrolling so the whole page scrolls in the outer
     * ScrollView. initData also disables nested scrolling on the RecyclerView.
     */
    var linearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(this) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }


    /**
     * v!! throws if called with a null view. The commit checks run in a fixed order: quality,
     * attitude, organisation, then opinion. Only the first failure is toasted. With attitude and
     * organisation both 0, the user sees only the attitude prompt.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.img_back -> {
                finish()
            }
            R.id.ac_commit -> {

                // Builds a ReqCom from GlobalCache's base parameters, obj's plan and nurse fields,
                // and the stored userId.
                val com = ReqCom(GlobalCache.getInstance().reqBaseParams)

                com.planId = obj!!.planId
                com.planDetailId = obj!!.planDetailId
                com.nursingUser1 = obj!!.nurseName
                com.appraiserId = SharedUtils.getString(mActivity, "userId", "")

                // Ratings are whole numbers truncated from the bar. A half-star (0.5) becomes 0
                // and is treated as unrated.
                if (zydRating == 0) {
                    showError("请对专业度评分")
                    return
                }
                com.serviceQuality1 = zydRating
                if (attitudeRating == 0) {
                    showError("请对态度评分")
                    return
                }
                com.serviceAttitude1 = attitudeRating
                if (orgRating == 0) {
                    showError("请对机构评分")
                    return
                }
                com.serviceQuality2 = orgRating

                val s = findViewById<EditText>(R.id.evaluation_opinion).text.toString()
                // Whitespace-only text counts as empty. commentSubmit trims the text before
                // sending it.
                if (TextUtils.isEmpty(s.trim())) {
                    showError("请填写意见")
                    return
                }

                // Stores the untrimmed text. commentSubmit reads the EditText again itself.
                com.options = findViewById<EditText>(R.id.evaluation_opinion).text.toString()

                commentSubmit()
            }
        }
    }

    override fun layout(): Int {
        return R.layout.activity_comment_detail
    }

    /**
     * The RecyclerView is set up before its items are added. Views are filled from obj next, the
     * type then decides editability, and the click and rating listeners are attached last.
     */
    override fun initData() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = linearLayoutManager
        mComDetailAdapter = ComDetailAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mComDetailAdapter
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false

        // Starts the page at the top.
        findViewById<ScrollView>(R.id.scroll_view).smoothScrollTo(0, 0)

        type = intent.getStringExtra("type")
        obj = intent.getSerializableExtra("obj") as ResComment?

        mComDetailAdapter!!.addDynamicVideo(obj!!.nursingProjects!!)

        // nursingDate and insuredName are force-unwrapped, so obj must carry both.
        findViewById<TextView>(R.id.date_of_care).text = String.format(getString(R.string.date_of_care), obj!!.nursingDate!!)
        // Only status "2" sets a text. Other values leave the view as laid out.
        if (obj!!.nursingStuts != null) {
            when (obj!!.nursingStuts) {
                "2" ->
                    findViewById<TextView>(R.id.nursing_status).text = "护理完成"

            }
        }
        findViewById<TextView>(R.id.nursing_name).text = obj!!.nurseName
        findViewById<TextView>(R.id.insured).text = String.format(getString(R.string.insured), obj!!.insuredName!!)

        findViewById<AppCompatTextView>(R.id.start_time).text = obj!!.signTime
        findViewById<AppCompatTextView>(R.id.end_time).text = obj!!.signOutTime

        findViewById<AppCompatTextView>(R.id.tx_orgName).text = obj!!.orgName

        if (obj!!.nursinDuration != null) {
            // duration is given in minutes
            val time = obj!!.nursinDuration!!.toInt()
            // Minutes split into hours and a remainder. For example, 135 gives hour 2, min 15 and
            // shows the hour and minute strings joined. 120 shows the hour string only. 45 shows
            // nursing_time with 45.
            val hour = time / 60
            val min = time % 60
            if (min == 0) {
                // With no whole hour, the minutes string is used even when it is 0.
                if (hour == 0) {
                    findViewById<TextView>(R.id.nursing_time).text = String.format(getString(R.string.nursing_time), min)
                } else {
                    findViewById<TextView>(R.id.nursing_time).text = String.format(getString(R.string.nursing_hour), hour)
                }
            } else {
                if (hour == 0) {
                    findViewById<TextView>(R.id.nursing_time).text = String.format(getString(R.string.nursing_time), min)

                } else {
                    findViewById<TextView>(R.id.nursing_time).text = String.format(getString(R.string.nursing_hour), hour) + String.format(getString(R.string.nursing_min), min)

                }
            }
        }

        // A null type skips both branches, so the rating bars and the commit button keep their
        // layout defaults.
        if (type != null)
            when (type) {
                "1" -> {
                    findViewById<RatingBar>(R.id.rat_center).setmClickable(true)
                    findViewById<RatingBar>(R.id.ratingbar_1).setmClickable(true)
                    findViewById<RatingBar>(R.id.ratingbar_2).setmClickable(true)
                    findViewById<AppCompatTextView>(R.id.ac_commit).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.evaluation_opinion).isFocusableInTouchMode = true
                    findViewById<EditText>(R.id.evaluation_opinion).isFocusable = true

                }
                "2" -> {
                    findViewById<RatingBar>(R.id.rat_center).setmClickable(false)
                    findViewById<RatingBar>(R.id.ratingbar_1).setmClickable(false)
                    findViewById<RatingBar>(R.id.ratingbar_2).setmClickable(false)
                    findViewById<EditText>(R.id.evaluation_opinion).isFocusable = false
                    findViewById<EditText>(R.id.evaluation_opinion).isFocusableInTouchMode = false
                    findViewById<EditText>(R.id.evaluation_opinion).setText(obj!!.opinion)
                    findViewById<AppCompatTextView>(R.id.ac_commit).visibility = View.GONE
                    // A missing stored score is shown as 0 stars.
                    findViewById<RatingBar>(R.id.rat_center).setStar(if (obj!!.orgScore == null) 0f else obj!!.orgScore!!.toFloat())
                    findViewById<RatingBar>(R.id.ratingbar_1).setStar(if (obj!!.zydScore == null) 0f else obj!!.zydScore!!.toFloat())
                    findViewById<RatingBar>(R.id.ratingbar_2).setStar(if (obj!!.attitudeScore == null) 0f else obj!!.attitudeScore!!.toFloat())

                }
            }

        // Both clickable views go to onClick, which dispatches by view id.
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.ac_commit).setOnClickListener(this)
        // Star values are truncated to Int, so 3.5 stars is stored as 3. The rat_center bar feeds
        // orgRating, not zydRating.
        findViewById<RatingBar>(R.id.rat_center).setOnRatingChangeListener { data -> orgRating = data.toInt() }
        findViewById<RatingBar>(R.id.ratingbar_1).setOnRatingChangeListener { data -> zydRating = data.toInt() }
        findViewById<RatingBar>(R.id.ratingbar_2).setOnRatingChangeListener { data -> attitudeRating = data.toInt() }
        findViewById<TextView>(R.id.tx_title).text = "服务评价"
    }

    /**
     * Reads the plan ids and the current rating fields, converts each rating to a string, and
     * trims the opinion. It builds header params for request code "R25" and a body from
     * ReqCreateParams, then subscribes. onStart shows the wait dialog and onFinish hides it.
     */
    fun commentSubmit(){
        val planId = obj!!.planId // 计划管理ID
        val planDetailId =obj!!.planDetailId // 计划细化ID
        val serviceAttitude = attitudeRating.toString() // 服务态度
        val serviceQuality1 = zydRating.toString() // 服务质量1
        val serviceQuality2 = orgRating.toString() // 服务质量2
        var options = findViewById<EditText>(R.id.evaluation_opinion).text.toString() // 用户输入评价信息
        options = options.trim()
        // Serialized with Gson as the first argument of the API call.
        val data = RequestParams.getRequsetParams(this, "R25")
        // Argument order matters. attitudeRating is the attitude score, zydRating is quality 1
        // (专业度) and orgRating is quality 2 (机构).
        val requsetBody = RequestParams.getRequsetBody(ReqCreateParams.commentSubmit(planId, planDetailId, serviceAttitude, serviceQuality1, serviceQuality2, options))

        // The request runs on the IO scheduler, and the callbacks run on the main thread so they
        // can touch views.
        ApiManager.getInstance().getmApi().commentSubmit(Gson().toJson(data), requsetBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NewApiCallback<ResponseBean>() {
                    // Toasts and closes, the same as submitSuccess.
                    override fun onSuccess(result: ResponseBean?) {
                        showError("提交成功")
                        finish()
                    }
                    override fun onFailure(msg: String) {
                        showError(msg)
                    }
                    override fun onFinish() {
                        hideWaitDialog()
                    }
                    override fun onDataErr(msg: String?) {
                        // Throws if the data-error message is null.
                        showError(msg!!)
                    }
                    // Resubmits from scratch, re-reading the current ratings and text. Each token
                    // refresh triggers another complete request.
                    override fun onRefreshToken() {
                        commentSubmit()
                    }
                    override fun onStart() {
                        super.onStart()
                        showWaitDialog()
                    }
                    // No action is taken on a forced logout.
                    override fun onExitLogin() {

                    }

                })
    }
}
