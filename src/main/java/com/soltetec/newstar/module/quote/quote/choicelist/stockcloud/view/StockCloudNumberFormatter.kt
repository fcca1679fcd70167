/*
 * format and formatAmount both delegate to formatVolume with two decimals. The unit is picked from
 * the absolute value, so negatives keep their sign. Locale.CHINA keeps the decimal point fixed.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view

import java.util.Locale

/**
 * 股票云图及行情列表的数值格式化: amounts, volumes and market values in 万/亿 units,
 * percentages as plain numbers with two decimals (the caller appends "%").
 */
object StockCloudNumberFormatter {

    private const val WAN = 10_000.0
    private const val YI = 100_000_000.0

    @JvmStatic
    fun format(value: Number?): String = formatVolume(value, 2)

    @JvmStatic
    fun formatAmount(value: Double?): String = formatVolume(value, 2)

    @JvmStatic
    fun formatVolume(value: Number?, decimals: Int): String {
        val v = value?.toDouble() ?: return "--"
        if (v.isNaN() || v.isInfinite()) return "--"
        val abs = Math.abs(v)
        // 123456789 gives "1.23亿", 56789 gives "5.68万", -20000 gives "-2.00万". Null, NaN and
        // infinity give "--".
        return when {
            abs >= YI -> String.format(Locale.CHINA, "%.${decimals}f亿", v / YI)
            abs >= WAN -> String.format(Locale.CHINA, "%.${decimals}f万", v / WAN)
            else -> String.format(Locale.CHINA, "%.${decimals}f", v)
        }
    }

    @JvmStatic
    fun formatPercent(value: Double): String = String.format(Locale.CHINA, "%.2f", value)
}
