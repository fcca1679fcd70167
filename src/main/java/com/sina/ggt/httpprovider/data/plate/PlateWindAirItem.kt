package com.sina.ggt.httpprovider.data.plate

/**
 * One plate of the plate-vane bubble chart: change rate (percent, the chart divides it by 100),
 * turnover and heat.
 */
data class PlateWindAirItem(
    var prodName: String? = null,
    var prodCode: String? = null,
    var pxChangeRate: Float = 0F,
    var turnover: Double = 0.0,
    var heat: Int = 0
) {
    /**
     * Turnover in units of 100 million (亿), the bubble's size on the chart.
     */
    fun turnoverTrans(): Float = (turnover / 100_000_000).toFloat()
}
