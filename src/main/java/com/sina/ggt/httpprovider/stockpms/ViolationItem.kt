/*
 * Holds one violation entry that Gson fills from JSON, reading each property from its
 * SerializedName key, so any absent key leaves null.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ViolationItem(
        @SerializedName("announcementInfo")
        val announcementInfo: AnnouncementInfo? = null,
        @SerializedName("endDate")
        val endDate: Int? = null,
        @SerializedName("tags")
        val tags: List<String>? = null,
        @SerializedName("title")
        val title: String? = null
)
