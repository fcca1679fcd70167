/*
 * Turns a trading-days query into one millisecond timestamp handed to a callback.
 * requestTradingDays runs the request on the io scheduler and delivers on the main thread.
 * requestLastTradingTime asks for 365 days of the "sh" market, disposes the subscription when the
 * fragment reaches ON_DESTROY and passes results to TradingDaysObserver. The observer falls back
 * to the current time on a non-200 code, a null or empty list, or an error.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.limitup

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 风口
 */
class LimitUpWindDirectionModel : BaseModel {

    fun requestTradingDays(market: String, count: Int): Observable<Result<List<Long>?>> {
        return HttpApiFactory.getQuoteListApiRxJava2().getTradingDays(market, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @SuppressLint("CheckResult")
    fun requestLastTradingTime(fragment: LimitUpWindDirectionFragment, callBack: (value: Long) -> Unit) {
        requestTradingDays("sh", 365)
                .`as`(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
                .subscribeWith(TradingDaysObserver(callBack))
    }

    class TradingDaysObserver(private val callBack: (value: Long) -> Unit) : BaseResultSubscriber<Result<List<Long>?>>() {
        override fun onNext(t: Result<List<Long>?>) {
            if (t.code == 200 && !t.data.isNullOrEmpty()) {
                // The first element is multiplied by 1000 to match the millisecond fallback, so
                // 1700000000 becomes 1700000000000.
                callBack(t.data!![0] * 1000)
            } else {
                callBack(System.currentTimeMillis())
            }
        }

        override fun onError(e: Throwable) {
            // The base handling runs first, then the callback still fires so the caller always
            // gets a time.
            super.onError(e)
            callBack(System.currentTimeMillis())
        }
    }
}
