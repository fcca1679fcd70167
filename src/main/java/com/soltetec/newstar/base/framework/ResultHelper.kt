/*
 * Turns a stream of Result wrappers into a stream of their data for Rx chains that use
 * compose(handleResult()). Each Result is flat-mapped: one that passes either success check
 * becomes an observable that runs an optional callback, emits resultData and completes, while any
 * other becomes an error carrying an NBException built from that Result.
 */
package com.soltetec.newstar.base.framework

import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

object ResultHelper {

    fun <T : Any> handleResult(): ObservableTransformer<Result<T>, T> {
        return FlatMapTransformer()
    }

    /**
     * 参数中有callback参数
     */
    private fun <T : Any> buildObservable(result: Result<T>, callback: ResultCallback?)
                : Observable<T> {
        return Observable.create(CallbackSubscribe(callback, result))
    }

    private class FlatMapTransformer<T : Any> : ObservableTransformer<Result<T>, T> {

        override fun apply(upstream: Observable<Result<T>>): ObservableSource<T> {
            return upstream.flatMap(CheckResultFunction())
        }
    }

    private class CheckResultFunction<T : Any> : Function<Result<T>, ObservableSource<out T>> {

        override fun apply(result: Result<T>): ObservableSource<out T> {
            return if (result.isNewSuccess() || result.isSuccess()) {
                // The callback is null here, so no listener runs on this path.
                return buildObservable(result, null)
            } else {
                return Observable.error(NBException(result))
            }
        }
    }

    private class CallbackSubscribe<T : Any>(private val callback: ResultCallback?,
                                             private val result: Result<T>)
        : ObservableOnSubscribe<T> {

        override fun subscribe(emitter: ObservableEmitter<T>) {
            callback?.onResult(result)
            try {
                // An exception from reading resultData or from onNext goes to onError instead of
                // escaping subscribe.
                emitter.onNext(result.resultData)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }
}
