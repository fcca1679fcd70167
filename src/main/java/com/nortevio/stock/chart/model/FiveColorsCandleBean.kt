package com.nortevio.stock.chart.model

/**
 * 五色量柱中的一段：从 startValue 到 endValue，originValue 为这一段的原始量，为空表示没有这一段。
 */
data class FiveColorsCandleBean(
    val timestamp: Long? = null,
    val originValue: Double? = null,
    val startValue: Float = 0f,
    val endValue: Float = 0f
)
