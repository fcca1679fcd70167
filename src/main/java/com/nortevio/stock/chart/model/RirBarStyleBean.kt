package com.nortevio.stock.chart.model

/**
 * RIR 柱子样式：isStroke 为空心柱，barColor 为颜色。
 */
data class RirBarStyleBean(val isStroke: Boolean, val barColor: Int)
