package com.nortevio.stock.chart.model

/**
 * 天机球一个周期的数据。trendLine 为趋势线，trendColor 为其颜色（-1 绿，0 黄，其他红）；
 * trackLine 为轨道线的点，trackColor 为其颜色，规则相同。period 为数据所属的周期。
 */
data class TjqBean(
    val tradeTime: Long? = null,
    val period: Int = 0,
    val trendLine: Float? = null,
    val trendColor: Int? = null,
    val trackLine: Float? = null,
    val trackColor: Int? = null
)
