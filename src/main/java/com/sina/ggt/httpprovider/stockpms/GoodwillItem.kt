/*
 * Gson-filled goodwill entry for one end date, with amount, rate and seWithoutMi.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GoodwillItem(
        @SerializedName("endDate")
        val endDate: Long? = null,
        @SerializedName("goodWill")
        val goodWill: Double? = null,
        @SerializedName("rate")
        val rate: Double? = null,
        @SerializedName("seWithoutMi")
        val seWithoutMi: Double? = null
)
