/*
 * Holds one stock record parsed by Gson, each property bound to its JSON key by @SerializedName.
 * Every property is nullable and defaults to null, so keys missing from the payload leave null
 * rather than failing construction.
 */
package com.sina.ggt.httpprovider.trendtrack

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KingStockNetBean(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("symbol")
        val symbol: String? = null,
        @SerializedName("market")
        val market: String? = null,
        @SerializedName("positionAction")
        val positionAction: String? = null,
        @SerializedName("currentPosition")
        val currentPosition: Double? = null,
        @SerializedName("recPosition")
        val recPosition: Double? = null,
        @SerializedName("selectTime")
        val selectTime: Long? = null,
        @SerializedName("selectOutTime")
        val selectOutTime: Long? = null,
        @SerializedName("selectedPrice")
        val selectedPrice: Double? = null,
        @SerializedName("selectOutPrice")
        val selectOutPrice: Double? = null,
        @SerializedName("tranType")
        val tranType: Int? = null,
        @SerializedName("exchange")
        val exchange: String? = null
)
