/*
 * Holds a summary for one symbol that Gson reads from JSON, with mean and winRate as Doubles.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Nullable defaults let a response that lacks some keys still parse, and leave those values null.
 */
@Keep
data class CaSummary(
    @SerializedName("mean")
    val mean: Double? = null,
    @SerializedName("shapes")
    val shapes: String? = null,
    @SerializedName("summaryStr")
    val summaryStr: String? = null,
    @SerializedName("symbol")
    val symbol: String? = null,
    @SerializedName("winRate")
    val winRate: Double? = null
)
