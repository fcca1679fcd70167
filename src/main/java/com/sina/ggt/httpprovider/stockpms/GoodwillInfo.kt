/*
 * Gson-filled goodwill snapshot for one end date: amount, change, proportion and the previous
 * proportion.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, which gives Kotlin a no-arg constructor for Gson to use.
 */
@Keep
data class GoodwillInfo(
        @SerializedName("endDate")
        val endDate: Long? = null,
        @SerializedName("goodWill")
        val goodWill: Double? = null,
        @SerializedName("goodWillChange")
        val goodWillChange: Double? = null,
        @SerializedName("goodWillProportion")
        val goodWillProportion: Double? = null,
        @SerializedName("lastGoodWillProportion")
        val lastGoodWillProportion: Double? = null
)
