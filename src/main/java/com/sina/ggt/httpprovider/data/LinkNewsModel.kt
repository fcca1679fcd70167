/*
 * Holds one linked news item; every field is mutable and defaulted, so a no-argument instance is
 * valid.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LinkNewsModel(
    var columnCode: ArrayList<String> = arrayListOf(),
    var newsId: String = "",
    var appCode: String = "",
    var title: String = "",
    var img: String = "",
    var introduction: String = "",
    var dataType: Int = -1
) : Parcelable
