/*
 * Immutable record of one period of five-colour volume, with two helpers that turn the nullable
 * values into label text.
 */
package com.nortevio.stock.chart.model

import java.text.DecimalFormat

/**
 * 五色量柱一个周期的数据：最多五段彩色量柱，ma5 为量的 5 日均值，directProportion 为主买占比（%）。
 */
data class FiveColorsVolBean(
    val feedTimestamp: Long? = null,
    val ma5: Double? = null,
    val directProportion: Double? = null,
    val fiveColorsCandleBeanList: List<FiveColorsCandleBean> = ArrayList()
) {
    fun getMA5String(): String {
        // A null ma5 shows "--"; otherwise two decimals, e.g. 1234.5 gives "MA5:1234.50".
        return "MA5:${if (ma5 == null) "--" else DecimalFormat("0.00").format(ma5)}"
    }

    fun getDirectProportionString(): String {
        // The percent sign follows a real value only, e.g. 12.3 gives "主买占比:12.30%".
        return "主买占比:${if (directProportion == null) "--" else DecimalFormat("0.00").format(directProportion) + "%"}"
    }
}
