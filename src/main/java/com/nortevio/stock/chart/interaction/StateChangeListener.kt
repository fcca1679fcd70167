/*
 * Callback that reports a boolean on or off status through onToggle.
 */
package com.nortevio.stock.chart.interaction

interface StateChangeListener {
    fun onToggle(status: Boolean)
}
