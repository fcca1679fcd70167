/*
 * Parcelable holder for a nullable BaijiayunVideoConfig named high, generated by Parcelize.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BaijiayunVideoPlayInfo(var high: BaijiayunVideoConfig?) : Parcelable
