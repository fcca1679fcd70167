/*
 * Loads a symbol's detail summary and passes the outcome to the view. The repository stream is
 * subscribed and registered through addDisposable so the presenter can dispose it. A result
 * reaches showSummer only when isNewSuccess holds, and every other outcome ends in showError.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.header.summary

import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.provider.framework.DisposablePresenter
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.SummerModel

class SummerPresenter(model: SummerRepository, view: SummerView) : DisposablePresenter<SummerRepository, SummerView>(model, view) {

    fun loadSummer(symbol: String) {
        addDisposable(model.getDetailSummer(symbol).subscribeWith(object : BaseResultSubscriber<Result<SummerModel>>() {
            override fun onNext(model: Result<SummerModel>) {
                if (model.isNewSuccess()) {
                    view.showSummer(model.data)
                } else {
                    view.showError()
                }
            }

            // Stream failures go through the base subscriber's own handling first, then reach the
            // same error state as an unsuccessful result.
            override fun onError(e: Throwable) {
                super.onError(e)
                view.showError()
            }
        }))
    }
}
