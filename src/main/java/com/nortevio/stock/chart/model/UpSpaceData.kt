package com.nortevio.stock.chart.model

/**
 * 上层空间一个周期的数据：pressure 为上层空间，band 为带宽，vdiff 为速率差；
 * buyConditions1..3、lineCrossMid、priceCrossMid 为 1 时决定柱子颜色。
 */
data class UpSpaceData(
    val feedTimestamp: Long? = null,
    val pressure: Double? = null,
    val band: Double? = null,
    val vdiff: Double? = null,
    val buyConditions1: Int? = null,
    val buyConditions2: Int? = null,
    val buyConditions3: Int? = null,
    val lineCrossMid: Int? = null,
    val priceCrossMid: Int? = null
)
