/*
 * Holds one symbol's performance row from JSON: cumulative and peak income, maximum drawdown,
 * riseDay, trade date, and create and update times, all as nullable Double.
 */
package com.sina.ggt.httpprovider.trendtrack

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves any
 * absent key null.
 */
@Keep
data class PortfolioListNetBean(
    @SerializedName("symbol")
    val symbol: String? = null,
    @SerializedName("symbolName")
    val symbolName: String? = null,
    @SerializedName("market")
    val market: String? = null,
    @SerializedName("cumulativeIncome")
    val cumulativeIncome: Double? = null,
    @SerializedName("peakIncome")
    val peakIncome: Double? = null,
    @SerializedName("maxDrawDown")
    val maxDrawDown: Double? = null,
    @SerializedName("riseDay")
    val riseDay: Double? = null,
    @SerializedName("tradeDate")
    val tradeDate: Double? = null,
    @SerializedName("createTime")
    val createTime: Double? = null,
    @SerializedName("updateTime")
    val updateTime: Double? = null
)
