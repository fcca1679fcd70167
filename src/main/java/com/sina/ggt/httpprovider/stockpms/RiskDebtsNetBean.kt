package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The debt ratio risk of a stock: its summary and its history.
 */
@Keep
data class RiskDebtsNetBean(
        @SerializedName("info")
        val info: DebtsInfo? = null,
        @SerializedName("list")
        val list: List<DebtsItem>? = null
)
