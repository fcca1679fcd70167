/*
 * Gson-mapped stock notice; properties are nullable without defaults, so Kotlin callers must pass
 * every argument, while Gson can leave absent keys null.
 */
package com.sina.ggt.httpprovider.trendtrack

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * recPrice is a String while openPrice and recPosition are Double.
 */
@Keep
data class NoticeStockDto(
        @SerializedName("dealWay")
        val dealWay: Int?,
        @SerializedName("holdPosition")
        val holdPosition: Double?,
        @SerializedName("market")
        val market: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("recPosition")
        val recPosition: Double?,
        @SerializedName("recPrice")
        val recPrice: String?,
        @SerializedName("openPrice")
        val openPrice: Double?,
        @SerializedName("symbol")
        val symbol: String?
)
