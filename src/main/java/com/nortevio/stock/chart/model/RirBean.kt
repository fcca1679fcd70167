package com.nortevio.stock.chart.model

/**
 * RIR 指标一个周期的数据：dif、dea、macd 三条线，stickline* 为 1 时决定柱子样式。
 */
data class RirBean(
    val feedTimestamp: Long? = null,
    val dif: Float? = null,
    val dea: Float? = null,
    val macd: Float? = null,
    val sticklineMagenta: Int? = null,
    val sticklineRed0: Int? = null,
    val sticklineRed1: Int? = null,
    val sticklineGreen0: Int? = null,
    val sticklineGreen1: Int? = null
)
