/*
 * Feeds a list of fragments to a ViewPager, one page per fragment, with optional page titles taken
 * by position from a second list.
 */
package com.lanrelio.residentxz.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class FragmentAdapter : FragmentStatePagerAdapter {
    internal var mFragmentList: List<Fragment>? = null
    internal var mTitleList: List<String>? = null

    constructor(
        fm: FragmentManager,
        fragmentList: List<Fragment>
    ) : super(fm) {
        this.mFragmentList = fragmentList
    }

    constructor(
        fm: FragmentManager,
        fragmentList: List<Fragment>,
        titleList: List<String>
    ) : super(fm) {
        this.mFragmentList = fragmentList
        this.mTitleList = titleList
    }

    override fun getItem(position: Int): Fragment {
        // There is no bounds check here, so position must be below the fragment count that
        // getCount reports.
        return mFragmentList!![position]
    }

    override fun getCount(): Int {
        return if (mFragmentList == null) 0 else mFragmentList!!.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A page without a matching title, such as page 2 when only two titles were given, falls
        // back to the base class title, which is null by default.
        return if (mTitleList != null && position < mTitleList!!.size) mTitleList!![position] else super.getPageTitle(
            position
        )
    }
}
