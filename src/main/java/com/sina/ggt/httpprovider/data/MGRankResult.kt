/*
 * Holds eight ranked stock lists, four per market group, and returns one group's four lists by
 * type.
 */
package com.sina.ggt.httpprovider.data

data class MGRankResult(
    val chinaRise: MGRankStockList,
    val chinaFall: MGRankStockList,
    val chinaVolume: MGRankStockList,
    val chinaTsDesc: MGRankStockList,
    val techRise: MGRankStockList,
    val techFall: MGRankStockList,
    val techVolume: MGRankStockList,
    val techTsDesc: MGRankStockList
) {
    fun getStockList(type: Int): List<List<MGRankStock>> {
        // Any type other than TYPE_CHINA returns the tech group, not just TYPE_TECH; each group's
        // lists come in rise, fall, volume, TsDesc order.
        return if(type == TYPE_CHINA) {
            listOf(chinaRise.data, chinaFall.data, chinaVolume.data, chinaTsDesc.data)
        } else {
            listOf(techRise.data, techFall.data, techVolume.data, techTsDesc.data)
        }
    }

    companion object {
        const val TYPE_CHINA = 0
        const val TYPE_TECH = 1
    }
}
