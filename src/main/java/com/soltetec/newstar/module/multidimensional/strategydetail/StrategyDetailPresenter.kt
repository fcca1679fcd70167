/*
 * Connects the strategy detail view to its model. It loads the detail and shows either the result
 * or an error, and it submits add or change requests while toggling a refreshing indicator. Each
 * subscription is handed to addDisposable on the base presenter.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail

import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result

class StrategyDetailPresenter(model: StrategyDetailModel, view: StrategyDetailView) :
    NBBasePresenter<StrategyDetailModel, StrategyDetailView>(model, view),
    UserStrategyAdder {

    fun loadStrategyDetail(type: Int, sid: String) {
        // The loading state is shown before the request starts. The callbacks below replace it
        // with either a result or an error.
        view.onShowLoading()
        val dis = model.getDetail(type, sid)
            .subscribeWith(object : ResultSubscriber<StrategyDetailViewData?>() {
                override fun onNext(viewData: StrategyDetailViewData) {
                    if (viewData != null) {
                        view.showResult(viewData)
                    } else {
                        view.showError()
                    }
                }

                // The base handler runs first, and then the view is switched to the error state.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showError()
                }
            })
        addDisposable(dis)
    }

    override fun addUserStrategy(did: String, isChange: Boolean, name: String) {
        // Refreshing is switched on here and switched off in both onNext and onError, so the
        // indicator ends in every outcome.
        view.setRefreshing(true)
        val dis = model.addUserStrategy(did, isChange, name)
            .subscribeWith(object : ResultSubscriber<Result<String>>() {
                override fun onNext(t: Result<String>) {
                    super.onNext(t)
                    view.setRefreshing(false)
                    // Success is decided by isNewSuccess, and the server message is passed to the
                    // view. onError passes false and null instead.
                    view.showLoadState(t.isNewSuccess(), t.message)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.setRefreshing(false)
                    view.showLoadState(false, null)
                }
            })
        addDisposable(dis)
    }
}
