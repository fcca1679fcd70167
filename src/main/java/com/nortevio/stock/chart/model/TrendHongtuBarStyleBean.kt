package com.nortevio.stock.chart.model

/**
 * 趋势红图柱子样式：isStroke 为空心柱，barColor 为颜色。
 */
data class TrendHongtuBarStyleBean(val isStroke: Boolean, val barColor: Int)
