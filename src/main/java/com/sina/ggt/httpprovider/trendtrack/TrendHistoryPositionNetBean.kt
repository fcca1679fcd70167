/*
 * Describes one security together with its timed position entries, parsed by Gson from JSON.
 */
package com.sina.ggt.httpprovider.trendtrack

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The list defaults to null, so callers must null-check it before iterating.
 */
@Keep
data class TrendHistoryPositionNetBean(
        @SerializedName("exchange")
        val exchange: String?,
        @SerializedName("market")
        val market: String?,
        @SerializedName("symbol")
        val symbol: String?,
        @SerializedName("trendTimeValueList")
        val trendTimeValueList: List<TrendTimeValue>? = null
)
