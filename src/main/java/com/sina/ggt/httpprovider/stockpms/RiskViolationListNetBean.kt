package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A page of a stock's violation records.
 */
@Keep
data class RiskViolationListNetBean(
        @SerializedName("list")
        val list: List<ViolationItem>? = null
)
