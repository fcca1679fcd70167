/*
 * Immutable rainbow-line record whose helpers label ma5 and mid. Each shows "--" for null, else
 * two decimals, e.g. 3.456 gives "MID:3.46".
 */
package com.nortevio.stock.chart.model

import java.text.DecimalFormat

/**
 * 彩虹线一个周期的数据：ma5 和上、中、下轨。
 */
data class RainbowIndexBean(
    val feedTimestamp: Long? = null,
    val ma5: Double? = null,
    val upper: Double? = null,
    val mid: Double? = null,
    val lower: Double? = null
) {
    fun getMA5String(): String {
        return "MA5:${if (ma5 == null) "--" else DecimalFormat("0.00").format(ma5)}"
    }

    fun getMIDString(): String {
        return "MID:${if (mid == null) "--" else DecimalFormat("0.00").format(mid)}"
    }
}
