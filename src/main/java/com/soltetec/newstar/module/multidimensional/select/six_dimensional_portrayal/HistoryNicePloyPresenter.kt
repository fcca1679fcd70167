/*
 * Fetches the historical strategy performance from the repository and routes the outcome to the
 * view. A success with data shows the strategy, a success without data shows the error state, and
 * both a non-success result and a stream error show the empty state. The subscription is
 * registered with addDisposable so the presenter can cancel it.
 */
package com.soltetec.newstar.module.multidimensional.select.six_dimensional_portrayal

import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloyItem

/**
 * 历史策略表现
 */
class HistoryNicePloyPresenter(model: SixDimensionalPortrayalRepository, view: SixDimensionalPortrayalView) :
    NBBasePresenter<SixDimensionalPortrayalRepository, SixDimensionalPortrayalView>(model, view) {

    /**
     * 加载历史策略表现数据
     */
    fun loadData() {
        val disposable = model.fetchNicePloy().subscribeWith(object : BaseResultSubscriber<Result<HistoryNicePloyItem>>() {
            override fun onNext(t: Result<HistoryNicePloyItem>) {
                if (t.isNewSuccess) {
                    // A success flag with null data goes to showError, while a failed flag goes to
                    // showEmpty below.
                    if (t.data == null) {
                        view.showError()
                    } else {
                        view.showStrategy(t.data)
                    }
                } else {
                    view.showEmpty()
                }
            }

            override fun onError(e: Throwable) {
                // The base subscriber's error handling runs before the view is switched to the
                // empty state.
                super.onError(e)
                view.showEmpty()
            }
        })
        addDisposable(disposable)
    }

}
