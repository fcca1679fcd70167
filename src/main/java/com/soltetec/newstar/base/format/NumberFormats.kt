/*
 * Extension helpers turn nullable numbers into display strings and fall back to a placeholder when
 * the value is null. formatWith is the shared core: it converts the number to Double, adds an
 * optional "+" from signPrefix, and passes the value and digit count to a mapping lambda that
 * defaults to BigDecimalUtil.format. formatPercent and formatNumber both go through formatWith and
 * use formatPercentValue to append "%".
 */
package com.soltetec.newstar.base.format

import com.sina.ggt.httpprovider.utils.BigDecimalUtil

internal fun Int?.integerOrPlaceholder(placeholder: String = "- -"): String {
    return this?.toString() ?: placeholder;
}

internal fun Long?.orCurrentMillis(): Long = this ?: System.currentTimeMillis();

internal fun formatPercentValue(value: Double, decimalNumber: Int): String =
    "${BigDecimalUtil.format(value, decimalNumber)}%";

internal fun Number?.formatPercent(
    placeholder: String = "- -",
    decimalNumber: Int = 2,
    percent: Boolean = false,
    addSign: Boolean = false
): String {
    // With percent set, a fraction is scaled first. For example, 0.1234 becomes 12.34 before it is
    // formatted, and null skips the scaling and reaches the placeholder.
    val origin = if (percent && this != null) toDouble() * 100 else this;
    return origin.formatWith(placeholder, decimalNumber, addSign) { value, digits ->
        formatPercentValue(value, digits)
    }
}

internal fun Number?.formatWith(
    placeholder: String = "- -",
    decimalNumber: Int = 2,
    addSign: Boolean = false,
    mapDoubleToString: (Double, Int) -> String = { d, num -> BigDecimalUtil.format(d, num) }
): String {
    // A null receiver returns the placeholder without calling the mapper.
    return this?.toDouble()?.run {
        val sign = if (addSign) signPrefix() else "";
        sign + mapDoubleToString(this, decimalNumber);
    } ?: placeholder
}

/**
 * Only strictly positive values get "+", so zero and negatives get an empty prefix.
 */
internal fun Double.signPrefix(): String = if (this > 0) "+" else "";

/**
 * A value that is already in percent, with two digits; needUnit appends "%".
 */
internal fun Number?.formatNumber(
    placeholder: String = "- -",
    decimalNumber: Int = 2,
    needUnit: Boolean = false
): String = formatWith(placeholder, decimalNumber) { value, digits ->
    if (needUnit) formatPercentValue(value, digits) else BigDecimalUtil.format(value, digits)
}
