/*
 * Builds the subclass's presenter in onCreate and attaches this activity as its view before the
 * base onCreate runs. It detaches the presenter before the base onDestroy runs.
 */
package com.lanrelio.residentxz.base

import android.app.Activity
import android.os.Bundle

/**
 * 带 Presenter 的 activity 基类：Presenter 在 initData() 之前绑定，销毁时解绑
 */
abstract class RxBaseActivity<T : BasePresenter<*>> : BaseActivity(), BaseView {

    lateinit var mPresenter: T

    lateinit var mActivity: Activity

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        mActivity = this
        mPresenter = setPresenter()
        (mPresenter as BasePresenter<BaseView>).attachView(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    protected abstract fun setPresenter(): T
}
