package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A tag of a stock's profile dimension: its name and description.
 */
@Keep
data class Tag(
        @SerializedName("tagName")
        val tagName: String? = null,
        @SerializedName("tagDesc")
        val tagDesc: String? = null
)
