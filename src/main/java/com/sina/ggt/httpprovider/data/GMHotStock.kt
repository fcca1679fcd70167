/*
 * Holds one stock entry for Gson. Every parameter has a default, so a no-arg constructor exists
 * and keys missing from the JSON keep these defaults.
 */
package com.sina.ggt.httpprovider.data

import com.google.gson.annotations.SerializedName

data class GMHotStock(
        val name: String = "",
        val market: String = "",
        val exchange: String = "",
        val symbol: String = "",
        @SerializedName("last_price")
        val price: Double = 0.00,
        val profit: Double = 0.00,
        val diff: Double = 0.0
) {
        //计算收益 转百分制
        fun getFormatProfit(): Double {
                // For example, 0.0523 gives 5.23.
                return profit * 100
        }
}
