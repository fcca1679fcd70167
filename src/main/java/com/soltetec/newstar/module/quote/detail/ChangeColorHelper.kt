package com.soltetec.newstar.module.quote.detail

import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.ngt.quotation.data.USIndex
import com.soltetec.newstar.R
import java.util.Locale

/**
 * 指数涨跌颜色与成交额格式: the colour resource follows the sign of the index's change
 * (red up, green down, grey unchanged or unknown).
 */
object ChangeColorHelper {

    @JvmStatic
    fun getChangeColor(index: HKIndex?): Int = colorForChange(index?.upDrop)

    @JvmStatic
    fun getChangeColor(index: USIndex?): Int = colorForChange(index?.upDrop)

    private fun colorForChange(change: Double?): Int = when {
        change == null || change == 0.0 -> R.color.common_quote_title_grey
        change > 0 -> R.color.common_quote_red
        else -> R.color.common_quote_green
    }

    /** 成交额/成交量: 万 and 亿 units with two decimals. */
    @JvmStatic
    fun formatAmount(value: Double): String {
        val abs = Math.abs(value)
        return when {
            abs >= 100_000_000.0 -> String.format(Locale.CHINA, "%.2f亿", value / 100_000_000.0)
            abs >= 10_000.0 -> String.format(Locale.CHINA, "%.2f万", value / 10_000.0)
            else -> String.format(Locale.CHINA, "%.2f", value)
        }
    }
}
