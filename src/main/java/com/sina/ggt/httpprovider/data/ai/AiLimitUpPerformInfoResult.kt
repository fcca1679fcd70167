/*
 * Holds two nullable lists of AiLimitUpPerformInfo and a helper that reads an entry's trade time
 * by index.
 */
package com.sina.ggt.httpprovider.data.ai

import java.util.ArrayList

class AiLimitUpPerformInfoResult {
    var boardProfitRates: ArrayList<AiLimitUpPerformInfo>? = null
    var zrztProfitRates: ArrayList<AiLimitUpPerformInfo>? = null

    /**
     * Returns 0 when the list is null or empty, or when the index is not below the size. For
     * example, a list of size 3 with index 3 gives 0.
     */
    fun getTime(list: ArrayList<AiLimitUpPerformInfo>?, index: Int): Long {
        list?.apply {
            if (this.isNotEmpty() && index < this.size) {
                return@getTime this[index].tradeTime
            }
        }
        return 0
    }
}
