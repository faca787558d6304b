/*
 * Shows a fixed list of fragments as pager pages, with each position's title taken from the same
 * index of mTitle.
 */
package com.kotlin.bilibili.ui.main.fragment.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class UiPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val mTitle: Array<String>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * mTitle needs at least as many entries as fragments, or a title lookup throws.
     */
    override fun getPageTitle(position: Int): CharSequence = mTitle[position]

}
