/*
 * Describes one indicator line by its type, name and color, each of which may be null.
 */
package com.nortevio.stock.chart.guide

import com.nortevio.stock.chart.model.LineType

interface IndicatorLineInfo {
    val lineType: LineType?
    val lineName: String?
    val lineColor: String?
}
