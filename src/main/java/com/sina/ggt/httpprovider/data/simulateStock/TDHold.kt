package com.sina.ggt.httpprovider.data.simulateStock

import com.google.gson.annotations.SerializedName

/**
 * An open simulated-trade position. tradeWay 0 is long; bonusType 1 and 2 mark bonus positions.
 * profit and profitRate are filled in by the app from live prices.
 */
data class TDHold(
    @SerializedName("varieties") var contractName: String = "",
    var tradeId: String = "",
    var tradeWay: Int = 0,
    var tradeNum: Int = 0,
    var openPrice: Float = 0f,
    var bonusType: Int = 0,
    var profit: Float? = null,
    var profitRate: String? = null
)
