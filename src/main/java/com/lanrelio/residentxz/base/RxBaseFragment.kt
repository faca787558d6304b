/*
 * Creates and attaches the presenter once the fragment's view exists, and detaches it when the
 * view is destroyed. Wait dialogs are forwarded to the host activity only when that activity
 * implements DialogControl.
 */
package com.lanrelio.residentxz.base

import android.os.Bundle
import android.view.View
import com.lanrelio.residentxz.view.DialogControl

/**
 * 带 Presenter 的 fragment 基类：Presenter 在 initData() 之前绑定；等待框交给所在 activity
 */
abstract class RxBaseFragment<T : BasePresenter<*>> : BaseFragment(), BaseView {

    var mPresenter: T? = null

    /**
     * Starts false, so showWaitDialog does nothing until setVisible(true) is called.
     */
    private var visibleToUser = false

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter = setPresenter()
        (mPresenter as BasePresenter<BaseView>).attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        mPresenter?.detachView()
        super.onDestroyView()
    }

    fun setVisible(visible: Boolean) {
        visibleToUser = visible
    }

    fun showWaitDialog() {
        if (visibleToUser) (activity as? DialogControl)?.showWaitDialog()
    }

    /**
     * Hiding is not gated by visibility, so a dialog shown earlier still closes after
     * setVisible(false).
     */
    fun hideWaitDialog() {
        (activity as? DialogControl)?.hideWaitDialog()
    }

    protected abstract fun setPresenter(): T
}
