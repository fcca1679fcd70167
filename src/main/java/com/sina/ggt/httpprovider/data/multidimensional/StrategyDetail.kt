/*
 * Holds a strategy's stock-pool flags, dates and rebalancing info; every field is nullable with a
 * default, and lastChangeDateNotNull offers a non-null view of the last change date.
 */
package com.sina.ggt.httpprovider.data.multidimensional

/**

"canAdjust" 剔除后是否可调仓 true可调仓 false不可调仓
"hasHistoryStockPool": 历史股票池
 */
data class StrategyDetail(
    val hasHistoryStockPool: Boolean? = false,
    val hasNewStockPool: Boolean? = false,
    val canAdjust: Boolean? = false,


    val lastDate: String? = "",
    val myDefaultStockPoolDate: Long? = 0,

    val lastChangeDate: Long? = 0,
    val days: List<String>? = emptyList(),

    //调仓逻辑相关
    val retestInfo: RetestInfo? = RetestInfo()
){
    /**
     * Uses the notNull helper, so a null lastChangeDate reads as 0L instead of failing.
     */
    val lastChangeDateNotNull:Long
    get() = lastChangeDate.notNull().toLong()
}
