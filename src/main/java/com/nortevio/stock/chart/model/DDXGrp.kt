/*
 * One timestamped DDX value and its 5-day average, each formatted to three decimals.
 */
package com.nortevio.stock.chart.model

import java.text.DecimalFormat

data class DDXGrp(
    val feedTimestamp: Long? = null,
    val ddx: Double? = null,
    val ma5Ddx: Double? = null
) {
    fun getDDXString(): String {
        // A null value shows "--"; otherwise 0.12345 becomes 0.123.
        return if (ddx == null) "--" else DecimalFormat("0.000").format(ddx)
    }

    fun getMA5String(): String {
        // The label prefix is always present, even when the value is null.
        return "5日平均:${if (ma5Ddx == null) "--" else DecimalFormat("0.000").format(ma5Ddx)}"
    }
}
