/*
 * Formats prices and the percent change of a last price against a previous close. It returns
 * "0.00%" whenever the inputs are missing or not positive.
 */
package com.soltetec.newstar.support.utils

import com.nortevio.stock.chart.util.NumberFormatUtil
import com.lorneza.data.Stock

object PriceFormatUtils {

/**
 * Format the number
 *
 * @param needFormat 为false且数值为0时直接返回"0.00"
 */
fun formatDecimal(value: Double, needFormat: Boolean, digits: Int): String {
    // With needFormat false, zero short-circuits to "0.00" whatever digits is; every other case
    // goes to formatScale.
    return if (needFormat || value != 0.0) {
        NumberFormatUtil.formatScale(value, digits)
    } else {
        "0.00"
    }
}


fun formatChangePercent(stock: Stock?, scale: Int): String {
    // Needs stock, its dynaQuotation and its statistics all to be non-null; otherwise it falls
    // through to "0.00%".
    stock?.dynaQuotation?.run {
        stock.statistics?.run {
            return formatChangePercentValue(lastPrice.toFloat(), preClosePrice.toFloat(), scale)
        }
    }
    return "0.00%"
}

fun formatChangePercentValue(lastPrice: Float, preClosePrice: Float, digits: Int): String {
    if (lastPrice > 0 && preClosePrice > 0) {
        // Both prices are rounded to three decimals first. For example, a last price of 10.5
        // against a previous 10.0 gives a change of 5.0, which is then formatted with digits.
        val cur = NumberFormatUtil.roundTo(lastPrice.toDouble(), 3).toFloat()
        val pre = NumberFormatUtil.roundTo(preClosePrice.toDouble(), 3).toFloat()
        // Only rises get an explicit "+"; an unchanged price gets no sign.
        val sign = if (cur > pre) "+" else ""
        val changeRatePercent = ((cur - pre) / pre * 100)
        return "$sign${NumberFormatUtil.formatScale(changeRatePercent.toDouble(), digits)}%"
    }
    return "0.00%"
}
}
