/*
 * Turns doubles into fixed-decimal strings, either by BigDecimal half-up rounding or through a
 * small set of DecimalFormat patterns.
 */
package com.soltetec.newstar.support.format

import java.text.DecimalFormat

/**
 * Func: 数字格式化助手
 */

object NumberFormatter {

/**
 * Rounds half up to digit decimals, e.g. 1.2345 with 3 gives "1.235".
 */
@JvmStatic
fun format(value: Double, digit: Int): String {
    // A negative digit is clamped to 0, so 1.6 with -1 gives "2".
    return java.math.BigDecimal.valueOf(value).setScale(Math.max(digit, 0), java.math.RoundingMode.HALF_UP).toPlainString()
}

/**
 * 格式化，默认保留4位小数
 *
 * @param value 需要格式化的数值
 */
@JvmStatic
fun format2(value: Double, digit: Int): String {
    val decimalFormat: DecimalFormat
    // Any digit except 2 or 3 uses four decimals; DecimalFormat rounds half-even by default,
    // unlike format.
    when (digit) {
        2 -> {
            decimalFormat = DecimalFormat("0.00")
            return decimalFormat.format(value)
        }
        3 -> {
            decimalFormat = DecimalFormat("0.000")
            return decimalFormat.format(value)
        }
        else -> {
            decimalFormat = DecimalFormat("0.0000")
            return decimalFormat.format(value)
        }
    }
}
}
