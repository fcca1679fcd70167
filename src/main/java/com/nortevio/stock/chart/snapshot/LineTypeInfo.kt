/*
 * Pairs a LineType with a label string: getLineType returns lineTypeValue and getTitle returns the
 * lineType argument.
 */
package com.nortevio.stock.chart.snapshot

import com.nortevio.stock.chart.model.LineType

class LineTypeInfo(private val lineType: String? = null, private val title: String? = null, private val lineTypeValue: LineType? = null) {
    fun getLineType(): LineType? = lineTypeValue
    fun getTitle(): String? = lineType

}
