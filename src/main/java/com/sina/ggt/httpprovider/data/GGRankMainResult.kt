/*
 * Nests two Result levels around the GGRankMainStock list, with sort key strings.
 */
package com.sina.ggt.httpprovider.data

/**
 * 港股热点股票请求数据返回的实体
 */
data class GGRankMainResult(
        val result: Result<Result<List<GGRankMainStock>>>
) {
    companion object {
        const val SORT_KEY_PERCENT = "hk_rise"
        const val SORT_KEY_PERCENT_DROP = "hk_drop"
    }

}
