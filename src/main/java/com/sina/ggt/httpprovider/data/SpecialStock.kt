package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A stock picked into a special stock pool: its code (inst), the change since it was picked, as
 * text and as a number, and when it was picked (inTime, epoch milliseconds).
 */
@Parcelize
data class SpecialStock(
    var inst: String = "",
    var market: String = "",
    var exchange: String = "",
    var name: String? = null,
    var upDownVal: String? = null,
    var upDownFloatVal: Float = 0f,
    var inTime: Long = 0L,
    var price: String? = null
) : Parcelable
