/*
 * Callback that passes a boolean checked flag as a visibility change.
 */
package com.nortevio.stock.chart.interaction

interface ToggleListener{
    fun onVisibilityChanged(isChecked: Boolean)
}
