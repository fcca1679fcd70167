/*
 * Parcelable pair of a cover image URL and a URL, both non-null.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveUrl(
        var coverURL: String,
        var url: String
) : Parcelable
