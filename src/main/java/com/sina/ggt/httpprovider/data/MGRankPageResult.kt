/*
 * Wraps one ranking page result and defines string constants for the sort keys (percent, price)
 * and the list types (china, tech).
 */
package com.sina.ggt.httpprovider.data

data class MGRankPageResult (
        val result: Result<MGRankPageStockResult>
    ){
    companion object{
        const val SORT_KEY_PERCENT = "percent"
        const val SORT_KEY_PRICE = "price"
        const val TYPE_CHINA = "china"
        const val TYPE_TECH = "tech"
    }
}
