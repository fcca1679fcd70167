/*
 * Holds one pattern entry whose fields default to empty or zero, and derives display values:
 * average mirrors avgProfitRate and winRateText renders the win rate.
 */
package com.sina.ggt.httpprovider.data.patternselect

import com.sina.ggt.httpprovider.utils.BigDecimalUtil

data class ShapeItems(
    val avgProfitRate: Int = 0,
    val background: String = "",
    val bestRateDay: Int = 0,
    val code: String = "",
    val introduction: String = "",
    val name: String = "",
    val priority: Int = 0,
    val status: Int = 0,
    val totalTrade: Int = 0,
    val video: String = "",
    val winRate: Int = 0,
    val cover: String = ""
) {
    val average: Int get() = this.avgProfitRate
    val winRateText: String
        get() {
            if (winRate == 0) return "--"
            // Dividing by 100.0 turns 1234 into 12.34 before formatting and appending a percent
            // sign; zero returns "--" above instead.
            return "${BigDecimalUtil.format(winRate / 100.0, 2)}%"
        }
}
