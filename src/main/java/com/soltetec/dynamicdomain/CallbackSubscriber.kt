/*
 * Base RxJava Observer that prints any error and passes it to onFailure with its message.
 * onCompleted and onFailure do nothing unless overridden.
 */
package com.soltetec.dynamicdomain

import rx.Observer

/**
 * CallbackSubscriber - 简化回调的Observer包装器
 * 提供简洁的 onNext/onFailure/onCompleted 回调方法
 *
 */
abstract class CallbackSubscriber<T> : Observer<T> {
    override open fun onCompleted() {}

    /**
     * An exception thrown by onFailure is printed and swallowed here.
     */
    override fun onError(t: Throwable) {
        t.printStackTrace()
        try {
            onFailure(t, t.message)
        } catch (t1: Throwable) {
            t1.printStackTrace()
        }
    }

    open fun onFailure(e: Throwable, msg: String?) {
    }
}
