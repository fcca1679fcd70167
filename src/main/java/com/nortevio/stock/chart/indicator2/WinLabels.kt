/*
 * Builds the WIN label for one WinData. It shows the close to two decimals, coloured by the area
 * code. Missing data or a missing feedTimestamp gives "WIN:--" in grey.
 */
package com.nortevio.stock.chart.indicator2

import com.nortevio.stock.chart.indicator.definition.WinIndicator
import com.nortevio.stock.chart.model.IndexLabel
import com.nortevio.stock.chart.model.WinData
import com.nortevio.stock.chart.util.NumberFormatUtil

/**
 * Label of the WIN line at one point, coloured like the point itself (see LineDataBuilder).
 */
object WinLabels {

    @JvmStatic
    fun getIndexLabel(winData: WinData?): IndexLabel {
        if (winData == null || winData.feedTimestamp == null) {
            return IndexLabel("WIN:--", WinIndicator.COLOR_GREY)
        }
        // A null area counts as 0, so it falls to grey, as does any code outside 1 to 4.
        val color = when (winData.area ?: 0) {
            1 -> WinIndicator.COLOR_PURPLE
            2 -> WinIndicator.COLOR_RED
            3 -> WinIndicator.COLOR_GREEN
            4 -> WinIndicator.COLOR_YELLOW
            else -> WinIndicator.COLOR_GREY
        }
        return IndexLabel("WIN:" + NumberFormatUtil.formatWithPattern(winData.close.toDouble(), "0.00"), color)
    }
}
