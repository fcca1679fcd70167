/*
 * Trade history record read from JSON with Gson.
 */
package com.sina.ggt.httpprovider.data.simulateStock

import com.google.gson.annotations.SerializedName

/**
 * JSON keys varieties, tradeNum, tradeProfit and profitRatio fill contractName, number, profit and
 * profitRate; profitRate stays a String.
 */
data class TDHistory(@SerializedName("varieties") var contractName: String,
                     var tradeWay: Int,
                     var tradeStatus: String,
                     @SerializedName("tradeNum") var number: Int,
                     var openTime: Long,
                     var closeTime: Long,
                     var openPrice: Float,
                     var closePrice: Float,
                     @SerializedName("tradeProfit") var profit: Float,
                     @SerializedName("profitRatio") var profitRate: String)
