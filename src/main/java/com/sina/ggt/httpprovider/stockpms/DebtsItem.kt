/*
 * Gson-filled record pairing a debt-to-assets ratio with its end date; absent keys leave fields
 * null.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DebtsItem(
        @SerializedName("debtAssetsRatio")
        val debtAssetsRatio: Double? = null,
        @SerializedName("endDate")
        val endDate: Long? = null
)
