package com.lanrelio.residentxz.base

/**
 * View的基类
 */
interface BaseView {

    //显示加载动画
    fun showLoading()

    //显示错误信息
    fun showError(msg: String)

    //加载完成
    fun hideLoading()
}
