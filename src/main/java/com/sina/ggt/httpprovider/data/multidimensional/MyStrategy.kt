/*
 * Holds one strategy record with null-safe accessors, so callers read sid, type, increase and
 * timestamps without null checks; a null type reads as 0, and only 2 counts as recommended.
 */
package com.sina.ggt.httpprovider.data.multidimensional

data class MyStrategy(
        val sid: String? = "",
        val did: String? = "",
        val type: Int? = 1,
        var strategyName: String? = "",
        val toNowIncrease: Number? = 0.0,
        val increase: Number? = 0.0,
        val createTime: Long? = 0,
        val updateTime: Long? = 0,

        val activeStock: Int? = 0,
        val amountValue: Int? = 0,
        val excellentPerformance: Int? = 0,
        val fundFlow: Int? = 0,
        val highPopularity: Int? = 0,
        val industryLeading: Int? = 0,
        val largeFund: Int? = 0,
        val sentiment: Int? = 0,
        val shortTerm: Int? = 0
) {
    val strategyNameNotNull get() = strategyName ?: "- -"

    // 是否是推荐策略
    fun isRecommend() = type() == 2

    fun sid() = sid ?: ""

    fun type() = type ?: 0

    fun increase() = increase?.toFloat() ?: 0f

    /**
     * The stored value is multiplied by 1000, so 3 becomes 3000; a null value gives 0.
     */
    fun createTime() = createTime?.times(1000) ?: 0L

    fun updateTime() = updateTime?.times(1000) ?: 0L
}
