/*
 * Helpers turn nullable numbers into display strings for this package. The generic formatter
 * converts the number to Double, may prefix a plus sign, and hands the digits to a pluggable
 * mapper. A null number yields the placeholder instead. The percent variant plugs in a mapper that
 * scales before formatting and appends a percent sign.
 */
package com.sina.ggt.httpprovider.data.dragon

import com.sina.ggt.httpprovider.utils.BigDecimalUtil

private fun Number?.toStrNotNull(placeholder: String = PLACEHOLDER, dotNum: Int = 2, includeSymbol: Boolean = false, mapDoubleToString: (Double, Int) -> String = { d, num ->
    BigDecimalUtil.format(d, num)
}): String {
    // A null receiver skips the whole block and returns placeholder, which defaults to "--".
    return this?.run {
        val value = toDouble()
        val symbol = if (includeSymbol) value.getSymbol() else EMPTY_STR
        symbol + mapDoubleToString(value, dotNum)
    } ?: placeholder
}

/**
 * Only strictly positive values get "+"; zero and negatives receive no prefix here.
 */
private fun Double.getSymbol() = if (this > 0) PLUS_SYMBOL else EMPTY_STR

private fun Number?.notNull(): Number = this ?: 0

/**
 * Treats both null and an empty string as missing and returns placeholder.
 */
internal fun String?.notNullOrEmpty(placeholder: String = PLACEHOLDER): String =
        if (this.isNullOrEmpty()) placeholder
        else this

private fun Number?.toPercentStrNotNull(placeholder: String = PLACEHOLDER, dotNum: Int = 2, includeSymbol: Boolean = false) =
        toStrNotNull(placeholder, dotNum, includeSymbol) { d, num ->
            d.toPercentStr(d, num)
        }

// Formats d (not the receiver) scaled to dotNum decimals, followed by a percent sign.
private fun Double.toPercentStr(d: Double, dotNum: Int): String {
    return BigDecimalUtil.format(BigDecimalUtil.scale(d, dotNum), dotNum) + PERCENT_SYMBOL
}

private const val EMPTY_STR = ""

private const val PLACEHOLDER = "--"

private const val PERCENT_SYMBOL = "%"

private const val MINUS_SYMBOL = "-"

private const val PLUS_SYMBOL = "+"
