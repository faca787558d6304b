/*
 * Holds the attached view and every subscription started through toSubscribe. detachView clears
 * the view and unsubscribes them all, so later results no longer reach their subscribers.
 */
package com.lanrelio.residentxz.base

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Presenter 基类：请求在 io 线程执行、主线程回调，解绑时取消未完成的请求
 */
open class RxPresenter<V : BaseView> : BasePresenter<V> {

    /**
     * Null after detachView, so subscribers that read it must check it first.
     */
    var mView: V? = null

    private val subscriptions = CompositeSubscription()

    override fun attachView(view: V) {
        mView = view
    }

    override fun detachView() {
        mView = null
        subscriptions.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun toSubscribe(observable: Observable<*>, subscriber: Subscriber<*>): Subscription {
        val subscription = (observable as Observable<Any?>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber as Subscriber<Any?>)
        subscriptions.add(subscription)
        return subscription
    }
}
