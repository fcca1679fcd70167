/*
 * Callback for clicks on the Level 2 quote entry in TenOrderView.
 */
package com.nortevio.stock.chart.widget

interface Level2ClickListener {
    fun onLevel2Click()
}
