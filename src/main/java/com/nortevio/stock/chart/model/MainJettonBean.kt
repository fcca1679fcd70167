package com.nortevio.stock.chart.model

/**
 * 主力吸筹一个周期的数据：吸（bottom）、反（launch）、加（accelerating）、跌（top）四种柱，
 * 成本（costing）、抛价（sellPrice）和收盘价三条线。
 */
data class MainJettonBean(
    val feedTimestamp: Long? = null,
    val launch: Float? = null,
    val bottom: Float? = null,
    val top: Float? = null,
    val accelerating: Float? = null,
    val costing: Float? = null,
    val sellPrice: Float? = null,
    val close: Float? = null
)
