/*
 * Describes one position change decoded by Gson: when it happened, the deal price, the position
 * before and after, and the security traded, given by market, symbol and the combined
 * symbolAndMarket key.
 */
package com.sina.ggt.httpprovider.trendtrack

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All defaults are null, so any absent key stays null.
 */
@Keep
data class AdjustmentRecordNetBean(
        @SerializedName("changePositionTime")
        val changePositionTime: Long? = null,
        @SerializedName("dealPrice")
        val dealPrice: Double? = null,
        @SerializedName("finalPosition")
        val finalPosition: Double? = null,
        @SerializedName("initPosition")
        val initPosition: Double? = null,
        @SerializedName("market")
        val market: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("positionType")
        val positionType: Int? = null,
        @SerializedName("symbol")
        val symbol: String? = null,
        @SerializedName("symbolAndMarket")
        val symbolAndMarket: String? = null
)
