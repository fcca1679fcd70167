/*
 * Fetches Performance data for a type and sid and turns each response into one of three callbacks
 * on the main thread.
 */
package com.soltetec.newstar.module.multidimensional.view

import android.annotation.SuppressLint
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.Performance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

object PerformanceLoader {
    /**
     * 加载绩效数据
     *
     * @param onSuccess 成功回调
     * @param onEmpty 空数据回调
     * @param onError 错误回调
     * @return Disposable 返回订阅的Disposable，供调用方管理生命周期
     */
    @SuppressLint("CheckResult")
    fun loadPerformance(
        type: Int,
        sid: String,
        onSuccess: (List<Performance>) -> Unit,
        onEmpty: () -> Unit,
        onError: () -> Unit,
    ): Disposable {
        // Results are observed on the main thread, so callbacks may touch views. subscribeWith
        // returns the subscriber itself, which is the Disposable the caller keeps to cancel
        // delivery.
        val disposable = HttpApiFactory.getMultidimensionalApi().getPerformanceData(type, sid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : BaseResultSubscriber<Result<List<Performance>>>() {
                override fun onNext(t: Result<List<Performance>>) {
                    // A successful result with null or empty data counts as empty, so onSuccess
                    // only ever receives a non-empty list. A non-success result goes to onError,
                    // just like a thrown error.
                    if (t.isNewSuccess) {
                        val data = t.data
                        if (data.isNullOrEmpty()) {
                            onEmpty()
                        } else {
                            onSuccess(t.data)
                        }
                    } else {
                        onError.invoke()
                    }
                }

                // super.onError runs first, then the caller's onError callback.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    onError.invoke()
                }
            })
        return disposable
    }
}
