/*
 * Holds rising and falling ranked stock lists for two boards, mapped from snake_case JSON keys,
 * and selects lists by board type.
 */
package com.sina.ggt.httpprovider.data

import com.google.gson.annotations.SerializedName

data class GGRankResult(
    @SerializedName("hk_up")
    val hkUp: List<GGRankStock>,
    @SerializedName("hk_down")
    val hkDown: List<GGRankStock>,
    @SerializedName("gem_up")
    val gemUp: List<GGRankStock>,
    @SerializedName("gem_down")
    val gemDown: List<GGRankStock>
) {

    companion object {
        const val TYPE_MAIN_BOARD = 0
        const val TYPE_GEM = 1
    }

    /**
     * Any type other than TYPE_MAIN_BOARD selects the GEM board; only the rising list is returned,
     * as a one-element list.
     */
    fun getStockList(type: Int) : ArrayList<List<GGRankStock>> {
        return if (type == TYPE_MAIN_BOARD) {
            arrayListOf(hkUp)
        } else  {
            arrayListOf(gemUp)
        }
    }
}
