package com.sina.ggt.httpprovider.data.dragon

/**
 * Every metric is nullable and defaults to null, so any may be absent; maxRetreat is a Float and
 * increaseDay a String, unlike the other Doubles.
 */
data class RetestInfo(
        val toNowIncrease: Double? = null,//回头看收益
        val increase: Double? = null,//最大涨幅
        val turnoverRate: Double? = null,//换手率
        val volumeRatio: Double? = null,//量比
        val DDX: Double? = null,//DDX
        val money: Double? = null,//股票资金
        val main: Double? = null,//主力资金
        val increaseDay: String? = null,//实效性
        val thisYearIncrease: Double? = null,//今年以来
        val maxRetreat: Float? = null,//最大回撤
        val compareLC: Double? = null,//相较于龙头
        val basePeriod: Long? = null,//榜单天数
        val avgDaily: Double? = null,//日均
        val avgMonthly: Double? = null//月均
)
