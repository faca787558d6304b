/*
 * Shows a tabbed screen of two CommentFragment pages, which initData builds and binds to the tab
 * strip through a UiPagerAdapter titled by Constants.TITLES.
 */
package com.lanrelio.residentxz.ui.comment

import android.view.View
import androidx.fragment.app.Fragment
import com.kotlin.bilibili.ui.main.fragment.adapter.UiPagerAdapter
import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.base.BaseActivity
import com.lanrelio.residentxz.ui.comment.fragment.CommentFragment
import com.lanrelio.residentxz.utils.Constants
import com.lanrelio.residentxz.utils.Utils
import kotlinx.android.synthetic.main.ui_tab_page.*

class CommentActivity : BaseActivity(), View.OnClickListener {

    private var mHomePagerAdapter: UiPagerAdapter? = null
    private var mFragments: ArrayList<Fragment>? = null
    var TAG = "MyEvaluationActivity"


    override fun layout(): Int {
        return R.layout.ui_tab_page
    }

    override fun onClick(v: View?) {

        // Only the back image has a click handler here, so every other id falls through to the
        // empty branch.
        when (v!!.id) {

            R.id.img_back -> {
                finish()
            }

            else -> {

            }

        }
    }

    override fun onStart() {
        super.onStart()
        // Posting to tabs runs setIndicator later on the UI thread rather than directly inside
        // onStart, and it is queued again on every onStart.
        tabs.post(object : Runnable {
            override fun run() {
                Utils.setIndicator(tabs, 30, 30)
            }
        })
    }

    override fun initData() {
        img_back.setOnClickListener(this)
        tx_title.text = "服务评价"
        val mFragmentManager = supportFragmentManager
        mFragments = ArrayList<Fragment>()
        mFragments!!.add(CommentFragment("1"))
        mFragments!!.add(CommentFragment("2"))

        mHomePagerAdapter = UiPagerAdapter(mFragmentManager, mFragments!!, Constants.TITLES)
        viewpager.adapter = mHomePagerAdapter
        // The limit equals the page count, so with two fragments both stay loaded while switching
        // tabs.
        viewpager.offscreenPageLimit = mFragments!!.size
        tabs.setupWithViewPager(viewpager)
    }
}
