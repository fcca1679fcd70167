/*
 * Stateless checks: whether a line type is daily, 15, 30 or 60-minute, and whether an indicator
 * name is TJQ.
 */
package com.nortevio.stock.chart.guide

import com.nortevio.stock.chart.model.LineType

/**
 * 指标类型判断。
 */
object IndexTypeChecker {
    /** 是否为日线、15/30/60分钟线 */
    fun isDayOrMinuteLine(currentLineType: LineType): Boolean {
        return LineType.k1d == currentLineType || LineType.k15m == currentLineType || LineType.k30m == currentLineType || LineType.k60m == currentLineType
    }

    /** 是否为 TJQ 技术指标 */
    fun isTjqIndex(indexName: String): Boolean {
        // Case-sensitive exact match.
        return "TJQ" == indexName
    }
}
