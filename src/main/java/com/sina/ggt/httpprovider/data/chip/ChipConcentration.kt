/*
 * Holds a chip-concentration record whose getters map the region label and type to integer codes,
 * defaulting to 1.
 */
package com.sina.ggt.httpprovider.data.chip

data class ChipConcentration(
    val tradeDate: Long? = null,
    val jzdRegion: String? = null,
    val jzdType: String? = null,
    val jzdNum: Int? = null
) {
    fun getJzdRegionCode(): Int = REGION_MAP[jzdRegion] ?: 1

    /**
     * Only "jzd90" gives 2; any other value, including null, gives 1.
     */
    fun getJzdTypeCode(): Int = if (jzdType == "jzd90") 2 else 1
}
