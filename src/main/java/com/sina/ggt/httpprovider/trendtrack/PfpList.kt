/*
 * Gson-parsed cumulative income at a trade date; both fields are non-null primitives, reading 0
 * when a key is absent.
 */
package com.sina.ggt.httpprovider.trendtrack

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PfpList(
        @SerializedName("cumulativeIncome")
        val cumulativeIncome: Double,
        @SerializedName("tradeDate")
        val tradeDate: Long
)
