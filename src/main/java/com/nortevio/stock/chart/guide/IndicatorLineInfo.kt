package com.nortevio.stock.chart.guide

import com.nortevio.stock.chart.model.LineType

/**
 * Describes one indicator line. Each getter may return null.
 */
interface IndicatorLineInfo {
    fun getLineType(): LineType?
    fun getLineName(): String?
    fun getLineColor(): String?
}
