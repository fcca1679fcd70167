/*
 * Carries the stock profile that getProfileDetailData returns, with three nested sections that are
 * each null when the JSON omits them.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ProfileDetailNetBean(
        @SerializedName("alarm")
        val alarm: Alarm? = null,
        @SerializedName("caSummary")
        val caSummary: CaSummary? = null,
        @SerializedName("dimension")
        val dimension: Dimension? = null

)
