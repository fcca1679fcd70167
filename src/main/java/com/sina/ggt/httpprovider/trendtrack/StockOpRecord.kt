/*
 * Holds one stock operation entry parsed by Gson from JSON; every field is nullable with a null
 * default, so any missing key stays null.
 */
package com.sina.ggt.httpprovider.trendtrack

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class StockOpRecord(
        @SerializedName("currentPosition")
        val currentPosition: Double? = null,
        @SerializedName("dealPrice")
        val dealPrice: Double? = null,
        @SerializedName("dealWay")
        val dealWay: Int? = null,
        @SerializedName("market")
        val market: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("recPosition")
        val recPosition: Double? = null,
        @SerializedName("stockPositionAction")
        val stockPositionAction: Double? = null,
        @SerializedName("symbol")
        val symbol: String? = null
)
