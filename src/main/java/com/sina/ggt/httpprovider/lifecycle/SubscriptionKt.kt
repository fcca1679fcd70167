/*
 * Extension helpers for RxJava 1 observables: one moves work to the io scheduler and delivers
 * results on the Android main thread, one subscribes with optional callbacks, and the rest
 * unsubscribe or dispose while tolerating null. The top-level unSub wrappers give Java callers
 * static entry points.
 */
package com.sina.ggt.httpprovider.lifecycle

import io.reactivex.disposables.Disposable
import rx.plugins.RxJavaHooks
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Typed on Any so it can serve as the default for onNext of any T, because T is bounded by Any and
 * function parameters are contravariant.
 */
private val onNextStub: (Any) -> Unit = {
}

private val onErrorStub: (Throwable) -> Unit = {
    RxJavaHooks.onError(it)
}

private val onCompleteStub: () -> Unit = {

}

fun <T> Observable<T>.dispatchDefault(): Observable<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}


/**
 * Callbacks left out fall back to stubs. A missing onError routes the Throwable to RxJavaHooks.onError, so
 * RxJava does not raise OnErrorNotImplementedException.
 */
fun <T : Any> Observable<T>.subscribeBy(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub,
        onNext: (T) -> Unit = onNextStub): Subscription {
    return subscribe({
        onNext(it)
    }, {
        onError(it)
    }, {
        onComplete()
    })
}

fun Subscription?.unSub() {
    // takeUnless skips handles that are already unsubscribed, so unsubscribe runs at most once
    // through this path.
    this?.takeUnless { it.isUnsubscribed }?.unsubscribe()
}

fun Disposable?.unSub() {
    this?.takeUnless { it.isDisposed }?.dispose()
}

/**
 * Without these JvmNames, the wrappers would get the same JVM signatures as the extension
 * functions, and the declarations would clash.
 */
@JvmName("unSubSubscription")
fun unSub(subscription: Subscription?) = subscription.unSub()

@JvmName("unSubDisposable")
fun unSub(disposable: Disposable?) = disposable.unSub()
