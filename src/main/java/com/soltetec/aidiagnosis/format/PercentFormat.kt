/*
 * Formats a percentage as text with a sign and a set number of decimals.
 */
package com.soltetec.aidiagnosis.format

import com.nortevio.stock.chart.util.NumberFormatUtil

object PercentFormat {

@JvmStatic fun formatPercent(percentValue: Float, scale: Int): String {
    // An exact zero returns a fixed two-decimal string whatever the scale.
    if (percentValue == 0f) return "0.00%"

    // The sign is tested on the rounded value, so a positive input that rounds to zero gets no
    // plus sign.
    return NumberFormatUtil.roundTo(percentValue.toDouble(), scale).toFloat().toDouble().let {
        "${if (it > 0) "+" else ""}${NumberFormatUtil.formatScale(it, scale)}%"
    }
}

}
