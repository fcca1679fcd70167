/*
 * Holds one announcement event for a market symbol, filled by Gson from the JSON keys given in the
 * annotations.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Because every field is nullable with a default, a partial JSON object still parses.
 */
@Keep
data class AnnouncementInfo(
    @SerializedName("eventDate")
    val eventDate: String? = null,
    @SerializedName("eventId")
    val eventId: Long? = null,
    @SerializedName("eventName")
    val eventName: String? = null,
    @SerializedName("market")
    val market: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("symbol")
    val symbol: String? = null
)
