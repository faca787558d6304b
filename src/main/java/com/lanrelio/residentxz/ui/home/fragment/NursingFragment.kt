/*
 * Drives the nursing-services home tab. initData builds a two-column menu grid, wires the two
 * recommended-organisation cards and a staff list, then calls getRecData, which sends the
 * recommendation request through the presenter. The request callback fills each card's name, star
 * rating, score, detail URL and image, and turns staff records into ResInt rows for RecAdapter.
 * initDataInfo writes the same card views from a ResOrderQuery instead. Menu taps go through a
 * login check before routing by item id, and the two marquees are refilled and started on every
 * onResume and stopped in onStop.
 */
package com.lanrelio.residentxz.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.hedgehog.ratingbar.RatingBar
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseFragment
import com.lanrelio.residentxz.been.modle.MItem
import com.lanrelio.residentxz.been.res.ResInt
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.datalibrary.ApiManager
import com.lanrelio.residentxz.datalibrary.http.NewApiCallback
import com.lanrelio.residentxz.datalibrary.http.RequestParams
import com.lanrelio.residentxz.datalibrary.model.ResRecDataBean
import com.lanrelio.residentxz.datalibrary.request.ReqCreateParams
import com.lanrelio.residentxz.datalibrary.tool.FileTools
import com.lanrelio.residentxz.ui.comment.CommentActivity
import com.lanrelio.residentxz.ui.home.adapter.RecAdapter
import com.lanrelio.residentxz.ui.home.adapter.ServiceAdapter
import com.lanrelio.residentxz.ui.home.fragment.impl.NursingImpl
import com.lanrelio.residentxz.ui.home.fragment.presenter.NursingPresenter
import com.lanrelio.residentxz.ui.login.LoginActivity
import com.lanrelio.residentxz.ui.organization.OrganizationActivity
import com.lanrelio.residentxz.ui.serve.ServeContentActivity
import com.lanrelio.residentxz.ui.serve.WebActivity
import com.lanrelio.residentxz.utils.SharedUtils
import com.lanrelio.residentxz.widget.MarqueeView
import com.lanrelio.residentxz.widget.MyRecyclerView


/**
 * Serves both as the menu grid's click listener and as the presenter's view; the loading and error
 * methods below map onto the base fragment's wait dialog and a short toast.
 */
class NursingFragment : RxBaseFragment<NursingPresenter>(), ServiceAdapter.OnItemClickListener,
    NursingImpl.View {
    override fun showLoading() {
        showWaitDialog()
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun showError(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Created in initData and fed the four menu items from itemList.
     */
    var adapter: ServiceAdapter? = null
    /**
     * Menu entries whose ids 1 to 4 must match the branches in onItemClick; an id without a branch
     * there does nothing when tapped.
     */
    private val itemList = mutableListOf<MItem>()

    /**
     * Fills the two organisation cards and the staff list from a ResOrderQuery result. Cards only
     * change when nursingOrgList is non-empty, the second only when it holds two.
     */
    override fun initDataInfo(data: ResOrderQuery<Any>?) {
        // With an empty nursingOrgList the two cards keep whatever text they already show, and
        // only the staff list below is considered.
        if (data!!.nursingOrgList!!.size > 0) {
            //机构1
            var title1: String = ""
            if (data.nursingOrgList!![0].orgName != null) {
                if (data.nursingOrgList!![0].orgName != "") {
                    // Names over 20 characters are cut to the first 20 with no ellipsis, so a
                    // 25-character name shows characters 0 to 19; a null or empty name leaves
                    // title1 empty, which blanks the view.
                    if (data.nursingOrgList!![0].orgName!!.length > 20) {
                        title1 = data.nursingOrgList!![0].orgName!!.substring(0, 20)
                    } else {
                        title1 = data.nursingOrgList!![0].orgName!!
                    }
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.tv_name1).text = title1
            // score is a string: toFloat turns it into the star count, and the raw text goes to
            // tv_score1, so "4.5" gives 4.5 stars and shows 4.5.
            requireView().findViewById<RatingBar>(R.id.rating_bar1).setStar(
                data.nursingOrgList!![0].score!!.toFloat()
            )
            requireView().findViewById<TextView>(R.id.tv_score1).text =
                data.nursingOrgList!![0].score

            //机构2
            if (data.nursingOrgList!!.size > 1) {
            var title2: String = ""
            if (data.nursingOrgList!![1].orgName != null) {
                if (data.nursingOrgList!![1].orgName != "") {
                    if (data.nursingOrgList!![1].orgName!!.length > 20) {
                        title2 = data.nursingOrgList!![1].orgName!!.substring(0, 20)
                    } else {
                        title2 = data.nursingOrgList!![1].orgName!!
                    }
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.tv_name2).text = title2
            requireView().findViewById<RatingBar>(R.id.rating_bar2).setStar(
                data.nursingOrgList!![1].score!!.toFloat()
            )
            requireView().findViewById<TextView>(R.id.tv_score2).text =
                data.nursingOrgList!![1].score
            }
        }
        //医护人员

        if (data.intactStaffList!!.size > 0) {
            // Staff rows go straight to recAdapter, which initData creates, so this relies on
            // initData having run first.
            recAdapter!!.addDynamicVideo(data.intactStaffList!!)
        }

    }

    override fun setPresenter(): NursingPresenter {
        return NursingPresenter()
    }

    override fun layout(): Int {
        return R.layout.fragment_medical
    }

    override fun onItemClick(item: MItem?) {

        // The login check comes before the id switch, so while logged out every menu item opens
        // LoginActivity instead of its own screen.
        when {
            !isLogin() -> {
                startActivity(Intent(activity, LoginActivity::class.java))
                return
            }
            else -> {
                when (item!!.id) {
                    1 -> {
                        startActivity(Intent(activity, ServeContentActivity::class.java))
                    }
                    2 -> {
                        startActivity(Intent(activity, OrganizationActivity::class.java))
                    }
                    3 -> {
                        startActivity(Intent(activity, CommentActivity::class.java))
                    }
                    4 -> {
                        // Builds the web page address by appending the stored userId as a query
                        // value; with no stored id an empty string is appended.
                        var url =
                            "http://203.0.113.76:5160/xzchx/residentApp/#/residentApp/personStatement?ckh174=${SharedUtils.getString(
                                mContext,
                                "userId",
                                ""
                            )}"
                        // The title extra is passed alongside the URL so WebActivity can label the
                        // page.
                        startActivity(
                            Intent(
                                activity,
                                WebActivity::class.java
                            ).putExtra("url", url)
                                .putExtra("title", "个人结算单")
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The marquees are rebuilt here rather than once in initData, so they start again after
        // onStop has halted them.
        buitdMarqueeList()
    }

    var recAdapter: RecAdapter? = null
    /**
     * Detail-page URLs for the two cards, set by getRecData; while a URL is still empty, tapping
     * its card does nothing.
     */
    private var recorgurl1: String = ""
    private var recorgurl2: String = ""
    override fun initData() {
        requireView().findViewById<ImageView>(R.id.img_back).setVisibility(View.GONE)
        requireView().findViewById<TextView>(R.id.tx_title).text = "护理服务"
        itemList.apply {
            add(MItem(1, R.mipmap.nur_my_care, "我的护理", "服务项目多"))
            add(MItem(2, R.mipmap.mur_institution, "护理机构", "护理服务好"))
            add(MItem(3, R.mipmap.nur_policy_advice, "服务评价", "评价随时查"))
            add(MItem(4, R.mipmap.nur_evaluation, "护理待遇", "待遇随时看"))
        }
        // Two columns, so the four menu items lay out as a 2 by 2 grid.
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager =
            GridLayoutManager(context, 2)
        adapter = ServiceAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // Nested scrolling is turned off so the grid moves with the surrounding scroll container
        // instead of scrolling on its own.
        requireView().findViewById<RecyclerView>(R.id.recycler).isNestedScrollingEnabled = false
        adapter!!.addDynamicData(itemList)
        adapter!!.setmOnItemClickListener(this)

        // The more icon opens the full organisation list, the same screen as menu item 2.
        requireView().findViewById<ImageView>(R.id.orgmore).setOnClickListener(View.OnClickListener {
            startActivity(Intent(activity, OrganizationActivity::class.java))
        })
        requireView().findViewById<RelativeLayout>(R.id.recorgral1)
            .setOnClickListener(View.OnClickListener {
                // The empty check means a tap before the request returns, or on a card the
                // response did not fill, starts nothing.
                if (recorgurl1 != "") {
                    startActivity(
                        Intent(
                            activity,
                            WebActivity::class.java
                        ).putExtra("url", recorgurl1)
                            .putExtra("title", "护理机构详情")
                    )
                }
            })
        requireView().findViewById<RelativeLayout>(R.id.recorgral2)
            .setOnClickListener(View.OnClickListener {
                if (recorgurl2 != "") {
                    startActivity(
                        Intent(
                            activity,
                            WebActivity::class.java
                        ).putExtra("url", recorgurl2)
                            .putExtra("title", "护理机构详情")
                    )
                }
            })


        requireView().findViewById<MyRecyclerView>(R.id.recommend).layoutManager =
            LinearLayoutManager(context!!)

        // The adapter has to exist before getRecData is called, because the success callback adds
        // staff rows to it.
        recAdapter = RecAdapter(mContext!!)
        requireView().findViewById<MyRecyclerView>(R.id.recommend).adapter = recAdapter
        requireView().findViewById<MyRecyclerView>(R.id.recommend).isNestedScrollingEnabled = false
        getRecData()
    }

    /**
     * Returns a fresh fragment with an empty argument Bundle; since this is an instance method, an
     * existing NursingFragment is needed to call it.
     */
    fun newInstance(): NursingFragment {
        val args = Bundle()
        val fragment = NursingFragment()
        fragment.arguments = args
        return fragment
    }

    private fun buitdMarqueeList() {
        // Runs on every resume, so start from empty lists
        infoTop.clear()
        infoBottom.clear()
        // Two headlines per marquee; startWithList receives the same list objects that the next
        // resume clears and refills.
        infoTop.add("2019年徐州试点区县长护险参保情况")
        infoTop.add("7月徐州市巴南区居家护理人员培训")
        infoBottom.add("我市7月评估服务受理情况")
        infoBottom.add("巴南区首批居家护理人员技能培训")
        requireView().findViewById<MarqueeView>(R.id.marquee1)
            .startWithList(infoTop)
        requireView().findViewById<MarqueeView>(R.id.marquee2)
            .startWithList(infoBottom)
    }

    override fun onStop() {
        super.onStop()
        // Stops the flipping while the tab is hidden; onResume starts it again with freshly built
        // lists.
        requireView().findViewById<MarqueeView>(R.id.marquee1)?.stopFlipping()
        requireView().findViewById<MarqueeView>(R.id.marquee2)?.stopFlipping()
    }

    /**
     * Backing list for marquee1, rebuilt on every resume by buitdMarqueeList.
     */
    internal var infoTop: MutableList<String> = ArrayList()

    /**
     * Backing list for marquee2, rebuilt alongside infoTop.
     */
    internal var infoBottom: MutableList<String> = ArrayList()
    fun getRecData() {
        //请求服务器
        val requsetParams = RequestParams.getRequsetParams(activity, "R27")
        val requsetBody = RequestParams.getRequsetBody(
            ReqCreateParams.getRecData()
        )
        // The presenter keeps the subscription and cancels it when the view goes.
        mPresenter!!.toSubscribe(ApiManager.getInstance().getmApi().getRecData(Gson().toJson(requsetParams), requsetBody),
            object : NewApiCallback<ResRecDataBean>() {
                override fun onSuccess(res: ResRecDataBean) {
                    // r2701 holds the recommended organisations; only the first two are read, for
                    // card 1 and card 2, and any further entries are ignored.
                    if (res.data.r2701 != null) {
                        if (res.data.r2701.size > 0) {
                            //机构1
                            var title1: String = ""
                            if (res.data.r2701[0].r2704 != null) {
                                if (res.data.r2701[0].r2704 != "") {
                                    // This path cuts at 15 characters and adds an ellipsis, so a
                                    // 20-character name becomes its first 15 characters plus
                                    // "...", unlike the plain 20-character cut in initDataInfo.
                                    if (res.data.r2701[0].r2704!!.length > 15) {
                                        title1 = res.data.r2701[0].r2704!!.substring(0, 15) + "..."
                                    } else {
                                        title1 = res.data.r2701[0].r2704!!
                                    }
                                }
                            }
                            requireView().findViewById<AppCompatTextView>(R.id.tv_name1).text = title1
                            requireView().findViewById<RatingBar>(R.id.rating_bar1).setStar(
                                res.data.r2701[0].r2709!!.toFloat()
                            )
                            requireView().findViewById<TextView>(R.id.tv_score1).text =
                                res.data.r2701[0].r2709
                            // r2712 is the detail URL that the recorgral1 click handler opens in
                            // WebActivity.
                            recorgurl1 = res.data.r2701[0].r2712!!
                            if (res.data.r2701.size > 1) {
                            //机构2
                            var title2: String = ""
                            if (res.data.r2701[1].r2704 != null) {
                                if (res.data.r2701[1].r2704 != "") {
                                    if (res.data.r2701[1].r2704!!.length > 15) {
                                        title2 = res.data.r2701[1].r2704!!.substring(0, 15) + "..."
                                    } else {
                                        title2 = res.data.r2701[1].r2704!!
                                    }
                                }
                            }
                            requireView().findViewById<AppCompatTextView>(R.id.tv_name2).text = title2
                            requireView().findViewById<RatingBar>(R.id.rating_bar2).setStar(
                                res.data.r2701[1].r2709!!.toFloat()
                            )
                            requireView().findViewById<TextView>(R.id.tv_score2).text =
                                res.data.r2701[1].r2709
                            recorgurl2 = res.data.r2701[1].r2712!!
                            }
                            // The image data r2705 and r2703 go to FileTools.base64ToFile, and the
                            // path it returns is loaded into the card image; when r2705 is null or
                            // empty the image view keeps its current content.
                            if (res.data.r2701[0].r2705 != null && res.data.r2701[0].r2705 != "") {
                                var imgPath: String =
                                    FileTools.base64ToFile(res.data.r2701[0].r2705, res.data.r2701[0].r2703 )
                                loadImg(requireView().findViewById<AppCompatImageView>(R.id.img1), imgPath)
                            }
                            // The size check stops this from reading a second entry when the
                            // response holds only one organisation.
                            if (res.data.r2701.size > 1 && res.data.r2701[1].r2705 != null && res.data.r2701[1].r2705 != "") {
                                var imgPath: String =
                                    FileTools.base64ToFile(res.data.r2701[1].r2705, res.data.r2701[1].r2703 )
                                loadImg(requireView().findViewById<AppCompatImageView>(R.id.img2), imgPath)
                            }


                        }
                    }
                    //添加医护人员
                    if (res.data.r2702 != null) {
                        if (res.data.r2702.size > 0) {
                            // Each r2702 staff record is copied into a ResInt, the row type
                            // RecAdapter takes: r2706 to fullname, r2708 to orgName, r2711 to
                            // gender and r2710 to score.
                            val reslist: MutableList<ResInt> = mutableListOf()
                            for (item in res.data.r2702) {
                                var staff = ResInt()
                                staff.fullname = item.r2706
                                staff.orgName = item.r2708
                                staff.gender = item.r2711
                                staff.score = item.r2710
                                reslist.add(staff)
                            }
                            // Rows are handed to the adapter only when at least one staff record
                            // came back, so an empty r2702 leaves the list as it was.
                            recAdapter!!.addDynamicVideo(reslist)
                        }
                    }
                }

                override fun onFailure(msg: String) {
                    // Failure messages from the callback appear as a short toast through
                    // showError.
                    showError(msg)
                }

                override fun onFinish() {
                    // Closes the wait dialog that onStart opened for this request.
                    hideWaitDialog()
                }

                override fun onDataErr(msg: String) {
                    showError(msg)
                }

                override fun onRefreshToken() {
                    // Reissues the whole request when the callback reports a token refresh, which
                    // opens a new subscription and shows the wait dialog again.
                    getRecData()
                }

                override fun onExitLogin() {
                }

                override fun onStart() {
                    super.onStart()
                    // Shows the wait dialog as the request starts; onFinish hides it.
                    showWaitDialog()
                }
            })
    }

    fun loadImg(imgv: AppCompatImageView, imgpath: String) {
        // Glide is bound to this fragment, so the load follows the fragment's lifecycle; imgpath
        // is the file path returned by base64ToFile.
        Glide.with(this).load(imgpath).into(imgv)
    }
}
