/*
 * Gson-filled record naming a security by market, name and symbol, with an optional list of Tag
 * entries.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Dimension(
        @SerializedName("market")
        val market: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("symbol")
        val symbol: String? = null,
        @SerializedName("tags")
        val tags: List<Tag>? = null
)
