/*
 * Connects a TickView to a lazily built TickModel that runs two independent socket subscriptions,
 * one for history and one for realtime. Each load call cancels any earlier subscription of the
 * same kind before starting a new one. The model's callbacks pass start signals straight to the
 * view and forward tick lists only when they are present.
 */
package com.nortevio.stock.chart.depth.model

import com.nortevio.stock.chart.depth.contract.TickPresenter
import com.nortevio.stock.chart.depth.contract.TickView
import com.nortevio.stock.chart.depth.presenter.TickModel
import com.lorneza.data.Stock
import com.lorneza.data.Tick

class TickPresenterImpl(private val view: TickView) : TickPresenter {

    private val model by lazy { TickModel(this) }

    override fun onRealtimeStart() {
        view.onRealtimeStart()
    }

    override fun onHistoryLoaded(ticks: List<Tick>?) {
        if (ticks == null) {
            return
        }
        view.showHistoryTicks(toTickList(ticks))
    }

    override fun onRealtimeLoaded(isRefresh: Boolean, ticks: List<Tick>?) {
        // Realtime updates with no ticks are dropped, while history drops only null, so an empty
        // history list still reaches the view.
        if (ticks == null || ticks.isEmpty()) {
            return
        }
        view.showRealtimeTicks(isRefresh, toTickList(ticks))
    }

    fun loadHistory(stock: Stock, cursor: Long) {
        // The model overwrites its handle without cancelling it, so cancelling here keeps a single
        // history listener.
        cancelHistory()
        model.loadHistory(stock, cursor)
    }

    fun subscribeRealtime(isRefresh: Boolean, stock: Stock, cursor: Long) {
        cancelRealtime()
        model.subscribeRealtime(isRefresh, stock, cursor)
    }

    override fun onHistoryStart() {
        view.onHistoryStart()
    }

    fun cancelHistory() {
        model.cancelHistory()
    }

    fun cancelRealtime() {
        model.cancelRealtime()
    }

    /**
     * Returns the given list itself, unchanged.
     */
    fun toTickList(original: List<Tick>): List<Tick> {
        return original
    }
}
