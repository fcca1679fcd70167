/*
 * Holds a list of GZStock entries together with two string type keys.
 */
package com.sina.ggt.httpprovider.data

data class GZStockResult(
        val list: List<GZStock>
) {
    companion object {
        /**
         * 恒指
         */
        const val TYPE_HZ = "hezhi"

        /**
         * ETF成份股
         */
        const val TYPE_ETF = "etf"
    }
}
