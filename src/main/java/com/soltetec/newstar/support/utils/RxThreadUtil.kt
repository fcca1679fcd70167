/*
 * Runs blocks off the main thread through RxJava. subscribeInBackground fires a task on the io
 * scheduler and discards its outcome. createObservable wraps a value-producing block so that it
 * runs on io and its value is delivered on the Android main thread. Each helper builds its
 * Observable from one of the two private ObservableOnSubscribe classes, which run the block only
 * when subscribed.
 */
package com.soltetec.newstar.support.utils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.nortevio.logutil.Logger

class RxThreadUtil {
    companion object {
        fun subscribeInBackground(func: () -> Unit) {
            Observable.create(RunAndEmit(func))
                .subscribeOn(Schedulers.io())
                .subscribe()
        }

        /**
         * Nothing runs until the caller subscribes, and an exception thrown by func reaches the
         * subscriber's onError through Observable.create.
         */
        fun <T : Any> createObservable(func: () -> T): Observable<T> {
            return Observable.create(EmitResult(func))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

    }

    private class RunAndEmit(private val func: () -> Unit) : ObservableOnSubscribe<Boolean> {
        override fun subscribe(it: ObservableEmitter<Boolean>) {
            try {
                func.invoke()
                val thread = Thread.currentThread()
                Logger.debugWithTag("RxThreadUtil", "currentThread:${thread.name}")
                it.onNext(true)
                it.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private class EmitResult<T : Any>(private val func: () -> T) : ObservableOnSubscribe<T> {
        override fun subscribe(it: ObservableEmitter<T>) {
            it.onNext(func.invoke()!!)
            it.onComplete()
        }
    }

}
