/*
 * Turns nullable numbers into display strings: null becomes the placeholder "- -", and any other
 * value is formatted by BigDecimalUtil to a given scale. A "+" can be prefixed to positive values,
 * and the percent variant appends "%". SingleStockBusiness uses the percent path for its rate.
 */
package com.sina.ggt.httpprovider.data.chain

import com.sina.ggt.httpprovider.utils.BigDecimalUtil

private const val EMPTY_STR = ""
private const val PLACEHOLDER = "- -"
private const val PERCENT_SYMBOL = "%"
private const val PLUS_SYMBOL = "+"

data class SingleStockBusiness(
    val projectName: String? = null,
    val mainOperIncome: Number? = null,
    val rate: Number? = null) {

    fun getProjectNameNotNull(): String {
        return projectName ?: "- -"
    }

    fun getRateStrNotNull(): String {
        return rate.toPercentStrNotNull()
    }
}


private fun Double.toPercentStr(dotNum: Int): String {
    return BigDecimalUtil.format(this, dotNum) + PERCENT_SYMBOL
}

private fun getSymbol(double: Double): String {
    // Zero and negative values get an empty prefix, so only values above zero are marked.
    return if (double > 0) "+" else ""
}

//转换String，如果为null则显示占位符"- -"
internal fun Number?.toStrNotNull(
    placeholder: String = PLACEHOLDER,
    scale: Int = 2,
    includeSymbol: Boolean = false,
    mapDoubleToString: (Double, Int) -> String = { double, int ->
        BigDecimalUtil.format(double, int)
    }
): String {
    return if (this == null) {
        placeholder
    } else {
        // Every Number subtype, such as Int or Long, is widened to Double before formatting.
        val double = this.toDouble()
        val symbol = if (includeSymbol) getSymbol(double) else EMPTY_STR
        val data = mapDoubleToString(double, scale)
        symbol + data
    }
}

internal fun Number?.toPercentStrNotNull(
    placeholder: String = PLACEHOLDER,
    dotNum: Int = 2,
    includeSymbol: Boolean = false
): String {
    // Reuses toStrNotNull and swaps in a formatter that appends "%". Null still yields the
    // placeholder, and the sign prefix goes before the number.
    return toStrNotNull(placeholder, dotNum, includeSymbol) { double: Double, int: Int ->
        double.toPercentStr(int)
    }
}
