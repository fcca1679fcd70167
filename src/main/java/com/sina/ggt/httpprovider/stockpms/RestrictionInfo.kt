/*
 * Holds one restriction record read by Gson: text content, an integer count, a decimal rate and a
 * timeType code, each null when absent.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RestrictionInfo(
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("count")
        val count: Int? = null,
        @SerializedName("rate")
        val rate: Double? = null,
        @SerializedName("timeType")
        val timeType: Int? = null
)
