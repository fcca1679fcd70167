/*
 * Holds a chip-distribution summary for one stock and maps its change fields to one of three trend
 * codes: rise, fail or equal. The price and concentration texts for the 90 and 70 bands share one
 * keyword matcher. The win-rate trend comes from the sign of a number instead.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class TechChipSummaryModel(
        var shapes: String? = null,
        var shapesDetail: String? = null,
        var summaryStr: String? = null,
        var winRate: Float? = null,
        val winRateChange: Float = 0f,
        val winRankWhole: String = "",
        val zl: Float = 0f,
        val lastPrice: Float = 0f,
        val zc: Float = 0f,
        val mean: Float = 0f,
        var costL90: Float? = null,
        var costH90: Float? = null,
        var jzd90: Float? = null,
        var costL70: Float? = null,
        var costH70: Float? = null,
        var jzd70: Float? = null,
        val priceType90: String = "",
        val jzdType90: String = "",
        val priceType70: String = "",
        val jzdType70: String = "") {

    companion object {
        const val TYPE_RISE = 1
        const val TYPE_FAIL = 2
        const val TYPE_EQUAL = 3
    }

    /**
     * Fall keywords are tested first, so text holding both "下降" and "上升" gives TYPE_FAIL; text
     * with none of the four keywords, including an empty string, gives TYPE_EQUAL.
     */
    private fun compareStrRiseType(riseType: String?): Int {
        riseType?.let {
            return when {
                riseType.contains("下降") or riseType.contains("缩小") -> TYPE_FAIL
                riseType.contains("扩大") or riseType.contains("上升") -> TYPE_RISE
                else -> TYPE_EQUAL
            }
        }
        return TYPE_EQUAL
    }

    fun getChip70JzdRiseType(): Int {
        return compareStrRiseType(jzdType70)
    }

    fun getChip70RiseType(): Int {
        return compareStrRiseType(priceType70)
    }

    fun getChip90JzdRiseType(): Int {
        return compareStrRiseType(jzdType90)
    }

    fun getChip90RiseType(): Int {
        return compareStrRiseType(priceType90)
    }

    /**
     * Only the sign counts: 0.5 gives TYPE_RISE and -0.5 gives TYPE_FAIL, while 0 or NaN gives
     * TYPE_EQUAL because both comparisons are false.
     */
    fun getWinRankRiseType(): Int {
        return when {
            winRateChange > 0 -> TYPE_RISE
            winRateChange < 0 -> TYPE_FAIL
            else -> TYPE_EQUAL
        }
    }
}
