package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The restricted-share release risk of a stock: its summary and its history.
 */
@Keep
data class RiskRestrictionNetBean(
        @SerializedName("info")
        val info: RestrictionInfo? = null,
        @SerializedName("list")
        val list: List<RestrictionItem>? = null
)
