package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One definition of a Baijiayun video. Nothing in the app reads its fields yet.
 */
@Parcelize
class BaijiayunVideoConfig : Parcelable
