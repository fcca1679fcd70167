/*
 * Groups stock operation records under one operation timestamp, with a total position and market
 * status, parsed by Gson.
 */
package com.sina.ggt.httpprovider.trendtrack

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * An absent stockOpRecord key leaves the list null, not empty.
 */
@Keep
data class TrendRecordNetBean(
        @SerializedName("marketStatus")
        val marketStatus: Int? = null,
        @SerializedName("opTimeStamp")
        val opTimeStamp: Long? = null,
        @SerializedName("stockOpRecord")
        val stockOpRecord: List<StockOpRecord>? = null,
        @SerializedName("totalPosition")
        val totalPosition: Double? = null
)
