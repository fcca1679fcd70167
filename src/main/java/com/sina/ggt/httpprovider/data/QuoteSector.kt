package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A hot sector with its leading member stocks. upDown is the sector's change; the app refreshes
 * it from live quotes.
 */
@Parcelize
class QuoteSector(
    var id: String = "",
    var market: String = "",
    var code: String = "",
    var name: String = "",
    var introduction: String = "",
    var upDown: Double = 0.0,
    var updateTime: Long = 0L,
    var elementStocks: List<SubStock> = emptyList()
) : Parcelable
