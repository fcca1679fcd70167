/*
 * BigDecimal arithmetic and comparisons on decimal strings and EditText contents for trade forms.
 * Editable overloads turn the text into a string and call the String versions. Empty input returns
 * a fixed result instead of parsing: the other operand, its negation, -1 or false. Hundreds
 * helpers snap quantities to multiples of 100 before adding or subtracting.
 */
package com.example.simulatetrade.util

import android.text.Editable
import android.text.TextUtils
import com.nortevio.support.core.utils.DecimalUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 浮点数计算工具
 */
object DecimalCalculator : DecimalUtils() {

    private fun roundUpEditableToHundreds(str: Editable?): String {

        // At or below 100 the text is returned as typed; above it, any remainder rounds up to the
        // next hundred as Double text, e.g. 250 gives "300.0" while 300 stays "300".
        if ("${str}".toDouble() <= 100) {
            return "$str"
        } else {
            return when ("${str}".toDouble() % 100 > 0) {
                true -> "${100 + ("${str}".toDouble() - "${str}".toDouble() % 100)}"
                else -> "$str"
            }
        }

    }

    private fun truncateEditableToHundreds(editable: Editable?): String {
        // Drops the remainder as Double text, e.g. 250 gives "200.0".
        return "${"${editable}".toDouble() - "${editable}".toDouble() % 100}"
    }

    fun addAmount(str: Editable?, add: String, scale: Int): String {

        return if (TextUtils.isEmpty(str)) add else addStrings("$str", add, scale)

    }

    fun addTruncated(str: Editable?, add: String, scale: Int = 0): String {

        return if (TextUtils.isEmpty(str)) add else addStrings(truncateEditableToHundreds(str), add, scale)

    }

    fun addStrings(str: String?, add: String, scale: Int): String {

        // setScale has no rounding mode, so a sum with more nonzero decimals than scale throws
        // ArithmeticException (1.25 + 1 at scale 0); trailing zeros such as 201.0 reduce to 201.
        return if (TextUtils.isEmpty(str)) add else (BigDecimal(str) + BigDecimal(add)).setScale(scale).toString()

    }


    fun compareEditableToDouble(str: Editable?, double: Double?): Int {

        // Empty text or a null bound yields -1, the same value as "smaller", so callers cannot
        // tell missing input from a lower number.
        return if (TextUtils.isEmpty(str) || null == double) -1 else compareStringToDouble("$str", double)
    }

    fun compareEditableToDecimal(str: Editable?, double: BigDecimal?): Int {

        return if (TextUtils.isEmpty(str) || null == double) -1 else compareStringToDecimal("$str", double)
    }

    fun compareStringToDouble(str: String?, double: Double?): Int {

        return if (TextUtils.isEmpty(str) || null == double) -1 else compareStringToDecimal(str, double.toBigDecimal())

    }

    fun compareStringToDecimal(str: String?, double: BigDecimal?): Int {

        return if (TextUtils.isEmpty(str) || null == double) -1 else {

            val start = BigDecimal(str)

            start.compareTo(double)
        }

    }

    fun isPositiveEditable(str: Editable?): Boolean {

        return if (TextUtils.isEmpty(str)) false else isPositive("$str")
    }

    fun isPositive(str: String?): Boolean {

        return when (TextUtils.isEmpty(str)) {
            true -> false
            else -> BigDecimal.ZERO.compareTo(BigDecimal(str)) == -1
        }

    }

    fun truncateToHundreds(decimal: BigDecimal?): BigDecimal {
        return truncateToMultiple(decimal, 100)
    }

    /**
     * Divides by [multiple] rounding down, then multiplies by 100.
     */
    fun truncateToMultiple(decimal: BigDecimal?, multiple: Int): BigDecimal {
        // Null gives zero. For 250 with multiple 100, the division rounds toward zero to 2, and
        // the result is 200.
        return if (null == decimal) BigDecimal.ZERO else
            decimal.divide(BigDecimal(multiple), 0, RoundingMode.DOWN).multiply(BigDecimal(100))
    }


    fun subtractAmount(str: Editable?, add: String, scale: Int): String {

        // Empty text returns the negated operand as text, e.g. "-5", with no scale applied.
        return if (TextUtils.isEmpty(str)) "-$add" else subtractStrings("$str", add, scale)

    }

    fun subtractStrings(str: String?, add: String, scale: Int): String {

        return if (TextUtils.isEmpty(str)) "-$add" else (BigDecimal(str) - BigDecimal(add)).setScale(scale).toString()

    }

    fun subtractRoundedUp(str: Editable?, add: String, scale: Int = 0): String {

        return if (TextUtils.isEmpty(str)) "-$add" else {

            // E.g. 250 minus 100 at scale 0: 250 rounds up to "300.0", which gives "200".
            subtractStrings(roundUpEditableToHundreds(str), add, scale)
        }

    }
}
