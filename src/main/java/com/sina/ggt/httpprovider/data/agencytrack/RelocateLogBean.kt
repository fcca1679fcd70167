/*
 * Describes one position-change record as nullable fields plus mutable day-grouping flags. Its
 * getters replace null values with fallbacks and scale values for display.
 */
package com.sina.ggt.httpprovider.data.agencytrack

import java.util.Locale

data class RelocateLogBean(

        /*交易成交价格*/
        val basePrice: Double? = 0.0,
        /*股票交易时时价*/
        val dealPrice: Double? = 0.0,
        /*股票成交时间*/
        val dealTime: Long? = 0,
        /*市场*/
        val market: String? = "",
        /*改仓后仓位占比*/
        val postStorage: Double? = 0.0,
        /*改仓前仓位占比*/
        val preStorage: Double? = 0.0,
        /*股票代码*/
        val stockCode: String? = "",
        /*股票名称*/
        val stockName: String? = "",
        /*交易方向*/
        val tradeWay: Int? = 0,
        /*是否是当天同日第一条*/
        var isDayFirst: Boolean = false,
        /*是否是当天同日最后一条*/
        var isDayLast: Boolean = false,
        /*是否是当天同日唯一条*/
        var isDayOneItem: Boolean = false,

        /*交易时间*/
        var time: String = "",

        var earningRate:Double? = null
){

    /**
     * A null market gives an empty string, and uppercasing follows the device's default locale.
     */
    fun getMarketUp(): String{
        return market?.uppercase(Locale.getDefault()) ?: ""
    }

    fun getName(): String{
        return stockName ?: "--"
    }

    /**
     * Multiplies by 100, so 0.25 gives 25.0; a null value gives 0.
     */
    fun getPost(): Float{
        return postStorage?.let {
            (it * 100).toFloat()
        } ?: 0.0F
    }

    /**
     * Uses the same scaling as getPost, applied to preStorage.
     */
    fun getPre(): Float{
        return preStorage?.let {
            (it * 100).toFloat()
        } ?: 0.0F
    }

    /* 成交时间，单位秒 */
    fun getTime_2(): Long{
        return dealTime?.let {
            // Integer division truncates, so 1999 gives 1.
            it / 1000
        } ?: 0L
    }
}
