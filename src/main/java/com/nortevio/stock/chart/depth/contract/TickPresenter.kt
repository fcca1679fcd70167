/*
 * Callbacks a tick model drives: a start signal and a possibly null tick list, for both the
 * history and realtime streams.
 */
package com.nortevio.stock.chart.depth.contract

import com.nortevio.stock.chart.depth.model.DepthBase
import com.lorneza.data.Tick

interface TickPresenter : DepthBase {
    fun onRealtimeStart()

    fun onHistoryLoaded(ticks: List<Tick>?)

    fun onRealtimeLoaded(isRefresh: Boolean, ticks: List<Tick>?)

    fun onHistoryStart()
}
