package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One definition of a Baijiayun video: the address it plays from.
 */
@Parcelize
class BaijiayunVideoConfig(var url: String? = null) : Parcelable
