/*
 * Holds a mutable, parcelable stock entry with nullable text fields, a Double change value and a
 * Long inTime.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StocksBean(
        var market: String? = null,
        var inst: String? = null,
        var exchange: String? = null,
        var name: String? = null,
        var upDownVal: String? = null,
        var upDownFloatVal: Double = 0.0,
        var inTime: Long = 0L
) : Parcelable
