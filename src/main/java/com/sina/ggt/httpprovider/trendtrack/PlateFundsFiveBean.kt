/*
 * Gson maps the capitalised JSON keys onto these properties, and the getters turn nulls into zero
 * for callers.
 */
package com.sina.ggt.httpprovider.trendtrack

import com.google.gson.annotations.SerializedName

/**
 * Tradingday	    交易日期
 * Flowinout	    流入
 * Flowtotal	    流量总计
 */
data class PlateFundsFiveBean(
        @SerializedName("Tradingday")
        var tradeTime: Long? = 0L,
        @SerializedName("Flowinout")
        var flowinout: Long? = 0L,
        @SerializedName("Flowtotal")
        val flowtotal: Long? = 0L
) {
    fun getInOut(): Double {
        // A null flowinout gives 0.0; 1500 gives 1500.0.
        return this.flowinout?.toDouble() ?: 0.0
    }

    fun getTime(): Long {
        // An explicit JSON null overrides the 0L default, so this fallback is still needed.
        return this.tradeTime ?: 0
    }
}
