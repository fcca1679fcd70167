/*
 * Pairs a position type code with a trade time, one element of a history list.
 */
package com.sina.ggt.httpprovider.trendtrack

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TrendTimeValue(
        @SerializedName("positionType")
        val positionType: Int?,
        @SerializedName("tradeTime")
        val tradeTime: Long?
)
