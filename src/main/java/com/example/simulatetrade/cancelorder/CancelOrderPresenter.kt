/*
 * Runs the model's observables, switches results onto the scheduler from SchedulerProvider, and
 * turns each outcome into one or more CancelOrderView calls. Every subscription is handed to
 * addDisposable.
 */
package com.example.simulatetrade.cancelorder

import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.scheduler.SchedulerProvider
import com.sina.ggt.httpprovider.data.simulatetrade.DelegateOrder

class CancelOrderPresenter(private val scheduler: SchedulerProvider, model: CancelOrderModel, view: CancelOrderView) : NBBasePresenter<CancelOrderModel, CancelOrderView>(model, view) {

    fun cancelOrder(id: String) {
        addDisposable(model.cancelOrder(id)
                .observeOn(scheduler.getScheduler())
                .subscribeWith(object : ResultSubscriber<Any>() {
                    override fun onNext(t: Any) {
                        // A true result reports success and false reports failure. A non-Boolean
                        // emission produces no view call, so the fragment's loading indicator
                        // stays up.
                        if (t is Boolean) {
                            if (t) {
                                view.onCancelSuccess()
                            } else {
                                view.onCancelFailed()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Network or result errors are reported as a failed cancel after the base
                        // subscriber's handling.
                        view.onCancelFailed()
                    }
                })
        )
    }

    fun loadOrders(refresh: Boolean) {
        addDisposable(model.fetchOrders()
                .observeOn(scheduler.getScheduler())
                .subscribeWith(object : ResultSubscriber<List<DelegateOrder>>() {
                    override fun onNext(t: List<DelegateOrder>) {
                        // The refresh is ended before the list or empty state is shown. An empty
                        // list goes to showEmpty rather than to the adapter.
                        view.finishRefresh()
                        if (t.isEmpty()) {
                            view.showEmpty()
                        } else {
                            view.showOrders(t)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // On error, the refresh is ended and showLoading2 runs, which the fragment
                        // renders as the error state.
                        view.finishRefresh()
                        view.showLoading2()
                    }

                })
        )
    }

}
