/*
 * Requests the performance records for one sid and delivers the outcome on the Android main thread
 * to one of three callbacks: success with a non-empty list, empty, or error. The returned
 * Disposable lets the caller cancel the request.
 */
package com.soltetec.newstar.module.multidimensional.select.six_dimensional_portrayal

import android.annotation.SuppressLint
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.Performance
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

@SuppressLint("CheckResult")
fun loadPerformance(
    sid: String,
    success: (List<Performance>) -> Unit,
    empty: () -> Unit,
    error: () -> Unit
): Disposable {
    return HttpApiFactory.getQuoteApiRx2()
        .getPerformanceData(sid)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : BaseResultSubscriber<Result<MutableList<Performance>>>() {
            override fun onNext(t: Result<MutableList<Performance>>) {
                // A successful result with a null or empty list goes to empty rather than success,
                // and any non-success result goes to error.
                if (t.isNewSuccess()) {
                    val result = t.data
                    if (result == null || result.isEmpty()) {
                        empty()
                    } else {
                        success(result)
                    }
                } else {
                    error()
                }
            }

            // Transport failures run the base handling first and then report through the same
            // error callback.
            override fun onError(e: Throwable) {
                super.onError(e)
                error()
            }
        })
}
