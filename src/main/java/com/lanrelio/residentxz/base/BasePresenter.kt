package com.lanrelio.residentxz.base

/**
 * Presenter的基类
 */
interface BasePresenter<V : BaseView> {

    //绑定View
    fun attachView(view: V)

    //释放View
    fun detachView()
}
