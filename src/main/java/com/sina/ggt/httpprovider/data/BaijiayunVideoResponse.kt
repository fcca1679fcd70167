/*
 * Wraps a nullable BaijiayunVideoPlayInfo as play_info; Parcelize generates the Parcelable code.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BaijiayunVideoResponse(var play_info: BaijiayunVideoPlayInfo?) : Parcelable
