/*
 * A ViewModel base that collects RxJava 1 Subscriptions and RxJava 2 Disposables through the
 * addSubscription extensions and cancels both in onCleared. The top-level helpers cancel a running
 * Deferred, and run a block while ignoring cancellation.
 */
package com.sina.ggt.httpprovider.lifecycle

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class RxViewModel : ViewModel() {

    /**
     * Lazy, so each container is created on first use; onCleared creates any that were never used.
     */
    private val compositeSubscription by lazy { CompositeSubscription() }
    private val mCompositeDisposable by lazy { CompositeDisposable() }


    /**
     * 取消订阅
     * RxViewModel rx Disposable取消
     * */
    private fun dispose() {
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose()
        }
    }

    /**
     * 解绑observable
     * RxJava subscription取消
     */
    private fun unsubscribe() {
        if (!compositeSubscription.isUnsubscribed) {
            compositeSubscription.unsubscribe()
        }
    }

    /**
     * 将RxJava的Observable放到CompositeSubscription中，便于解绑
     */
    open fun Subscription.addSubscription() {
        // Once onCleared has run, a subscription added here is unsubscribed at once.
        compositeSubscription.add(this)
    }

    override fun onCleared() {
        // RxJava 1 subscriptions are released first, then disposables, and only then the base
        // cleanup.
        unsubscribe()
        dispose()
        super.onCleared()
    }

    /**
     * 将RxJava的Observable放到CompositeDisposable中，便于解绑
     */
    open fun Disposable.addSubscription() {
        // Once onCleared has run, a disposable added here is disposed at once.
        mCompositeDisposable.add(this)
    }

}

/**
 * 任务仍在运行时取消，取消时的异常忽略
 */
fun Deferred<Any>?.cancelIfActive(): Unit? {
    // A null receiver returns null. Otherwise the result is Unit, and any error thrown by cancel
    // is swallowed.
    return this?.let {
        try {
            if (it.isActive) {
                it.cancel()
            }
        } catch (e: Throwable) {
        }
        Unit
    }
}

/**
 * 执行tryBlock，取消异常忽略，其他异常交给catchBlock处理
 */
fun tryCatch(catchBlock: (Throwable) -> Unit = {}, tryBlock: () -> Unit) {
    // Cancellation is swallowed so normal cancellation goes unreported. Every other throwable goes
    // to catchBlock, whose default does nothing.
    try {
        tryBlock()
    } catch (e: CancellationException) {
    } catch (e: Throwable) {
        catchBlock(e)
    }
}
