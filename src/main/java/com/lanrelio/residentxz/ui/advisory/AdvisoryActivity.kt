/*
 * Hosts a ViewPager of AdvisoryFragment pages. initData chooses a title from the "classify" intent
 * extra and installs a one-page adapter with the tab strip hidden. titleInfo, an AdvisoryImpl.View
 * callback, replaces that adapter with one page per category in the response. The loading
 * callbacks map to the wait dialog and errors to a short toast. listInfo and weatherInfo have
 * empty bodies.
 */
package com.lanrelio.residentxz.ui.advisory

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.kotlin.bilibili.ui.main.fragment.adapter.UiPagerAdapter
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.RxBaseActivity
import com.lanrelio.residentxz.been.modle.Weather
import com.lanrelio.residentxz.been.res.ResAdv
import com.lanrelio.residentxz.been.res.ResAdvisory
import com.lanrelio.residentxz.been.res.ResOrderQuery
import com.lanrelio.residentxz.ui.advisory.fragment.AdvisoryFragment
import com.lanrelio.residentxz.ui.advisory.impl.AdvisoryImpl
import com.lanrelio.residentxz.ui.advisory.presenter.AdvisoryPresenter

class AdvisoryActivity : RxBaseActivity<AdvisoryPresenter>(),View.OnClickListener,AdvisoryImpl.View{

    var TAG = "AdvisoryActivity";
    var mHomePagerAdapter: UiPagerAdapter? = null
    var classify: String? = null
    private var mFragments: ArrayList<Fragment>? = null

    override fun setPresenter(): AdvisoryPresenter {
        return AdvisoryPresenter()
    }

    override fun layout(): Int {
        return R.layout.ui_tab_page
    }

    override fun onStart() {
        super.onStart()
    }

    override fun initData() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        classify = intent.getStringExtra("classify")
        // Only the exact values "1" and "2" pick the first two titles; null, empty or any other
        // value falls through to the third title.
        if(!TextUtils.isEmpty(classify)&&classify.equals("1")){
            findViewById<TextView>(R.id.tx_title).setText("政策咨询")
        }else if(!TextUtils.isEmpty(classify)&&classify.equals("2")){
            findViewById<TextView>(R.id.tx_title).setText("新闻资讯")
        }else{
            findViewById<TextView>(R.id.tx_title).setText("评估指南")
        }
        val fragmentManager = supportFragmentManager
        mFragments = ArrayList<Fragment>()
        // The one-element title array lines up with the single fragment added below. The loop
        // blanks it first, and index 0 then gets a fixed title.
        var  mTitles= arrayOf("")
        for (j in mTitles.indices) {
            mTitles[j] = ""
        }
        mTitles[0]="新闻资讯"

        // The initial page always gets the fixed arguments "1" and "1", whatever classify holds.
        mFragments!!.add(AdvisoryFragment("1","1"))
        mHomePagerAdapter = UiPagerAdapter(fragmentManager, mFragments!!,mTitles!!);
        findViewById<ViewPager>(R.id.viewpager).adapter = mHomePagerAdapter
        // Setting the limit to the page count keeps every page alive. With 4 category pages from
        // titleInfo, the limit becomes 4.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mFragments!!.size
        // The tabs are hidden here, and titleInfo does not make them visible again.
        findViewById<TabLayout>(R.id.tabs).visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when(v!!.getId()){
            R.id.img_back -> finish()
        }
    }

    override fun showError(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        showWaitDialog()
    }

    override fun hideLoading() {
        hideWaitDialog()
    }

    override fun listInfo(data: ResOrderQuery<ResAdv>?) {

    }

    override fun weatherInfo(data: Weather?) {

    }

    override fun titleInfo(data: ResOrderQuery<ResAdvisory>?) {
        var fragmentManager = supportFragmentManager
        mFragments = ArrayList()
        // The titles array is sized to dataList. Either data or dataList being null throws here.
        var  mTitles:Array<String> =Array<String>(data!!.dataList!!.size) { "" }
        for (j in mTitles.indices) {
            mTitles[j] = ""
        }
        for (i: Int in data.dataList!!.indices) {
            // Page i is built from entry i's id and the classify extra, and title i comes from the
            // same entry, so titles and pages stay aligned. A null id, a null category name or a
            // null classify throws.
            mFragments!!.add(AdvisoryFragment(data.dataList!![i].id!!,classify!!))
            mTitles[i] = data.dataList!![i].policyCateagoryName!!
        }
        // This builds a new adapter and fragment list that replace the ones from initData, rather
        // than adding to them.
        mHomePagerAdapter = UiPagerAdapter(fragmentManager, mFragments!!,mTitles!!);
        findViewById<ViewPager>(R.id.viewpager).adapter = mHomePagerAdapter;
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = mFragments!!.size;
    }
}
