package com.soltetec.newstar.module.multidimensional.select

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What opens the multidimensional stock picker: the VIP goods and the course it belongs to, and the
 * entry it was opened from (source).
 */
@Parcelize
data class MultiDimenIntentData(
    val goodsNo: String?,
    val courseNo: String?,
    val courseType: String?,
    val source: String?
) : Parcelable
