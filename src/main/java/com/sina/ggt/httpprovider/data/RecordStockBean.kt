/*
 * Parcelable stock record whose four nullable fields all default to null, so an empty instance is
 * valid.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RecordStockBean(
        var market: String? = null,
        var inst: String? = null,
        var exchange: String? = null,
        var name: String? = null) : Parcelable
