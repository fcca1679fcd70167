/*
 * Carries a symbol's portfolio configuration from JSON: its market, symbol, display name, and
 * creation and update times.
 */
package com.sina.ggt.httpprovider.trendtrack

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PortfolioConfigNetBean(
    @SerializedName("createTime")
    val createTime: Double? = null,
    @SerializedName("market")
    val market: String? = null,
    @SerializedName("symbol")
    val symbol: String? = null,
    @SerializedName("symbolName")
    val symbolName: String? = null,
    @SerializedName("updateTime")
    val updateTime: Double? = null
)
