/*
 * Has the same fields as AuditInfo plus an integer opinionType. Gson fills each one from its
 * same-named key and leaves it null when the key is absent.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuditItem(
        @SerializedName("endDate")
        val endDate: Long? = null,
        @SerializedName("opinion")
        val opinion: String? = null,
        @SerializedName("opinionType")
        val opinionType: Int? = null
)
