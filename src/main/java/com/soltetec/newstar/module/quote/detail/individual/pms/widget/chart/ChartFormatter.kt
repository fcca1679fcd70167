/*
 * Formats chart values as strings. The three number formatters share the "--" fallback for null,
 * NaN and infinite input. All patterns are applied with the default locale.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget.chart

import java.util.Calendar

/**
 * 个股详情-基本面图表的数值、百分比、万/亿和报告期格式化
 * 空值显示为"--"
 */
object ChartFormatter {

    private const val WAN = 10000.0
    private const val YI = 100000000.0

    fun formatNumber(value: Double?, decimals: Int = 2): String {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return "--"
        }
        // decimals goes straight into the pattern. Example: 3.14159 gives "3.14", and with
        // decimals 0 it gives "3".
        return "%.${decimals}f".format(value)
    }

    /**
     * 值已是百分数，只加"%"
     */
    fun formatPercent(value: Double?, decimals: Int = 2): String {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return "--"
        }
        // "%%" writes a literal percent sign. Example: 12.5 gives "12.50%".
        return "%.${decimals}f%%".format(value)
    }

    /**
     * 绝对值达到万、亿时以万、亿为单位
     */
    fun formatWanYi(value: Double?, decimals: Int = 2): String {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return "--"
        }
        val abs = Math.abs(value)
        // The unit is chosen from the absolute value, so the sign is kept. Example: 123456789.0
        // gives "1.23亿", 56789.0 gives "5.68万" and -20000.0 gives "-2.00万".
        return when {
            abs >= YI -> "%.${decimals}f亿".format(value / YI)
            abs >= WAN -> "%.${decimals}f万".format(value / WAN)
            else -> "%.${decimals}f".format(value)
        }
    }

    /**
     * 报告期时间(毫秒) -> "2020Q1"
     */
    fun getQuarterLabel(timeMillis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        // Calendar months run 0..11, so dividing by 3 and adding 1 yields quarters 1..4. Example:
        // May (month 4) gives Q2. The default time zone decides the date.
        val quarter = calendar.get(Calendar.MONTH) / 3 + 1
        return "${calendar.get(Calendar.YEAR)}Q$quarter"
    }
}
