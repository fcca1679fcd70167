/*
 * Display side for tick lists; realtime updates carry a refresh flag and history updates do not.
 */
package com.nortevio.stock.chart.depth.contract

import com.lorneza.data.Tick

interface TickView {
    fun showRealtimeTicks(isRefresh: Boolean, ticks: List<Tick>)

    fun onRealtimeStart()

    fun showHistoryTicks(ticks: List<Tick>)

    fun onHistoryStart()
}
