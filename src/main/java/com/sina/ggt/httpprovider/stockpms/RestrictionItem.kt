package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One release of restricted shares: date (seconds), released amount, share of the total in
 * percent and the reason.
 */
@Keep
data class RestrictionItem(
        @SerializedName("relieveDate")
        val relieveDate: Long? = null,
        @SerializedName("newRelieve")
        val newRelieve: Double? = null,
        @SerializedName("proportion")
        val proportion: Double? = null,
        @SerializedName("relieveReason")
        val relieveReason: String? = null
)
