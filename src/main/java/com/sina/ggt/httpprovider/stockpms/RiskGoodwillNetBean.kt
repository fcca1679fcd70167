package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The goodwill risk of a stock: its summary and its history.
 */
@Keep
data class RiskGoodwillNetBean(
        @SerializedName("info")
        val info: GoodwillInfo? = null,
        @SerializedName("list")
        val list: List<GoodwillItem>? = null
)
