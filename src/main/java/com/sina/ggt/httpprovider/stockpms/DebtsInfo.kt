/*
 * Gson fills the debt-to-assets ratio and the end date from same-named keys, and either may be
 * null.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DebtsInfo(
        @SerializedName("debtAssetsRatio")
        val debtAssetsRatio: Double? = null,
        @SerializedName("endDate")
        val endDate: Long? = null
)
