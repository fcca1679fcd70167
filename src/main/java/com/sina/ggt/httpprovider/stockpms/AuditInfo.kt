/*
 * Gson fills the end date and the opinion text from keys of the same names, and leaves absent keys
 * null.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuditInfo(
        @SerializedName("endDate")
        val endDate: Long? = null,
        @SerializedName("opinion")
        val opinion: String? = null
)
