/*
 * Describes one symbol's chart entry read from JSON: its market, display name, two integer fields
 * and a list of nested PfpList items, any of which may be null.
 */
package com.sina.ggt.httpprovider.trendtrack

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PortfolioChartNetBean(
    @SerializedName("symbol")
    val symbol: String? = null,
    @SerializedName("market")
    val market: String? = null,
    @SerializedName("symbolName")
    val symbolName: String? = null,
    @SerializedName("order")
    val order: Int? = null,
    @SerializedName("selected")
    val selected: Int? = null,
    @SerializedName("pfpList")
    val pfpList: List<PfpList?>? = null
)
