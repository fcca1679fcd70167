/*
 * Holds an adjustment hint decoded by Gson, where each property reads the JSON key named in its
 * SerializedName.
 */
package com.sina.ggt.httpprovider.trendtrack

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON keeps 0 or an empty string instead
 * of null.
 */
@Keep
data class AdjustmentHintNetBean(
        @SerializedName("nextOpTime")
        val nextOpTime: Long? = 0,
        @SerializedName("noticeMsg")
        val noticeMsg: String? = null,
        @SerializedName("noticeStockDtoList")
        val noticeStockDtoList: List<NoticeStockDto>? = null,
        @SerializedName("tipType")
        val tipType: Double? = null,
        @SerializedName("tipContext")
        val tipContext: String? = ""
)
