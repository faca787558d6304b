/*
 * Gives each fragment its layout from `layout()`, cached host and context references, and the
 * primary status-bar color on its host window. `initData()` is triggered in onViewCreated when the
 * fragment is shown. If it starts hidden, it is triggered on the first onHiddenChanged that
 * reveals it. `isInited` keeps the reveal path from running `initData()` again after either
 * trigger.
 */
package com.lanrelio.residentxz.base

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.lanrelio.residentxz.R
import com.lanrelio.residentxz.utils.SharedUtils

/**
 * @describe fragment 基类
 */
abstract class BaseFragment : Fragment() {

    lateinit var mView: View

    lateinit var mActivity: Activity

    lateinit var mContext: Context

    companion object {
        protected val TAG = BaseFragment::class.java.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against `container`.
        mView = inflater.inflate(layout(), null)
        return mView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // `mActivity` and `mContext` are set here, before onCreateView, so they are ready in
        // `initData()`.
        mActivity = getActivity()!!
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = activity!!.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.colorPrimary)
        }
        // Runs on a shown fragment, fresh or restored. Hidden fragments defer `initData()` to the
        // first un-hide.
        if (!isHidden) {
            isInited = true
            initData()
        }
    }

    /**
     * fragment隐藏时不再进行网络请求，界面的更新
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This guard only covers the hide/show path; onViewCreated calls `initData()` on each view
        // creation while shown, whatever `isInited` holds.
        if (!isInited) {
            if (!hidden) {
                isInited = true
                initData()
            }
        }
    }

    fun isLogin(): Boolean = !TextUtils.isEmpty(SharedUtils.getString(mActivity, "userId", ""))

    protected abstract fun layout(): Int

    protected abstract fun initData()

    /**
     * Becomes true on the first `initData()` call and is never reset.
     */
    private var isInited = false
}
