/*
 * Single-method callback with no arguments or result, for dismissal notifications.
 */
package com.nortevio.stock.chart.interaction

interface DismissListener {
    fun onDismiss()
}
