package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A special (alpha) stock pool: name, strategy, labels and its stocks. noTime 1 hides the time
 * titles of the list.
 */
@Parcelize
data class SpecialStockPool(
    var code: String? = null,
    var stockPoolName: String? = null,
    var strategyDesc: String? = null,
    var labels: List<String>? = null,
    var noTime: Int = 0,
    var stocks: List<SpecialStock>? = null
) : Parcelable
