/*
 * Parcelable news attributes, holding related stocks both as strings and as a StockInfo list.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Only audioSource has a default value, and every property accepts null.
 */
@Parcelize
data class NewsAttr(
        val audioSource: String? = "",
        val circleNewsId: String?,
        val dataType: String?,
        val imageUrl: String?,
        val instrumentList: String?,
        val stockList: String?,
        val stock: List<StockInfo>?
) : Parcelable
