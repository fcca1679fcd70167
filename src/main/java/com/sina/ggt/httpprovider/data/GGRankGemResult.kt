/*
 * Wraps a Result holding a GGRankGemStock list, plus sort key constants.
 */
package com.sina.ggt.httpprovider.data

/**
 * 港股热点股票请求数据返回的实体
 */
data class GGRankGemResult(
    val result: Result<List<GGRankGemStock>>
) {
    companion object {
        /**
         * These key values match GGRankGemStock property names exactly.
         */
        const val SORT_KEY_PERCENT = "changepercent"
        const val SORT_KEY_PRICE = "lasttrade"
    }

}
