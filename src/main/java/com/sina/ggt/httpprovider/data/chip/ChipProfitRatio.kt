/*
 * Holds a chip profit-ratio record. winRegionCode maps winRegion through REGION_MAP, and null or
 * unknown labels give 1.
 */
package com.sina.ggt.httpprovider.data.chip

data class ChipProfitRatio(
    val tradeDate: Long? = null,
    val shapes: String? = null,
    val winRegion: String? = null,
    val stockNum: Int? = null,
    val change: Int? = null
) {
    val winRegionCode: Int get() = REGION_MAP[winRegion] ?: 1
}
