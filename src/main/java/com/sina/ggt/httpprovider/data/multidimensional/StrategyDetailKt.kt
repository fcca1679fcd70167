/*
 * Turns nullable numbers and strings into display text: a missing value becomes the "- -"
 * placeholder, and any other value is rendered by BigDecimalUtil.format with dotNum decimals.
 * toPercentStrNotNull reuses toStrNotNull with toPercentStr as its mapper. notNullOf gives Java
 * callers the null-to-zero helper as a plain static function.
 */
@file:JvmName("StrategyDetailKt")

package com.sina.ggt.httpprovider.data.multidimensional

import com.sina.ggt.httpprovider.utils.BigDecimalUtil

private const val MINUS_SYMBOL = "-"
private const val PLUS_SYMBOL = "+"
private const val PERCENT_SYMBOL = "%"
private const val EMPTY_STR = ""
private const val PLACEHOLDER = "- -"

internal fun Number?.notNull(): Number = this ?: 0

@JvmName("notNullOf")
internal fun notNull(number: Number?): Number = number.notNull()

/**
 * decimal = true reads the value as a fraction, so 0.125 shows as 12.5%.
 */
internal fun Number?.toPercentStrNotNull(
    placeholder: String = PLACEHOLDER,
    dotNum: Int = 2,
    withSign: Boolean = false,
    decimal: Boolean = false
) = (if (decimal) this?.toDouble()?.times(100) else this).toStrNotNull(placeholder, dotNum, withSign) { double, dot ->
    double.toPercentStr(dot)
}

/**
 * The lambda is the formatting step, and toPercentStrNotNull swaps in one that appends "%".
 */
internal fun Number?.toStrNotNull(
    placeholder: String = PLACEHOLDER,
    dotNum: Int = 2,
    includeSymbol: Boolean = false,
    mapDoubleToString: (Double, Int) -> String = { double, dot ->
        BigDecimalUtil.format(double, dot)
    }
) = this?.let {
    val double = it.toDouble()
    val symbol = if (includeSymbol) double.getSymbol() else EMPTY_STR
    symbol + mapDoubleToString(double, dotNum)
} ?: placeholder


/**
 * bigDecimal格式化
 * @param dotNum 最多保留几位小数
 */
internal fun Double.toPercentStr(dotNum: Int): String {
    val formatDoubleString = BigDecimalUtil.format(this, dotNum)
    return "$formatDoubleString$PERCENT_SYMBOL"
}

/**
 * Only positive values get "+"; zero and negatives get no added sign.
 */
private fun Double.getSymbol() = if (this > 0) PLUS_SYMBOL else EMPTY_STR

internal fun String?.notNullOrEmpty(placeholder: String = PLACEHOLDER) = if (this.isNullOrEmpty()) placeholder else this
