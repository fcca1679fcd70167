@file:JvmName("MainThreadCheck")

package com.jakewharton.rxbinding3.mainthread

import android.os.Looper
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

/** Perform a main thread check that returns true if the check succeeded, otherwise false.  */
internal fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // The Observer contract requires onSubscribe before onError, so an empty disposable is
        // delivered first.
        observer.onSubscribe(Disposables.empty())
        observer.onError(
            IllegalStateException(
                "Expected to be called on the main thread but was "
                    + Thread.currentThread().name
            )
        )
        // The observer has already received the error, so callers must not subscribe further.
        return false
    }
    return true
}
