/*
 * Describes one linked room with nullable, defaulted, read-only fields that @Parcelize makes
 * Parcelable.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LinkRoom(
    val img: String? = "",
    val periodNo: String? = "",
    val roomNo: String? = "",
    val roomType: Int? = 0,
    val title: String? = ""
): Parcelable
