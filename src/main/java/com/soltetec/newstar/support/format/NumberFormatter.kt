package com.soltetec.newstar.support.format

import java.text.DecimalFormat

/**
 * Func: 数字格式化助手
 */

/**
 * 格式化，默认保留4位小数
 *
 * @param value 需要格式化的数值
 */
fun format2(value: Double, digit: Int): String {
    val decimalFormat: DecimalFormat
    // Any digit other than 2 or 3, including 0 or negative, gives four places; for example 1.5
    // with digit 2 gives "1.50".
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
