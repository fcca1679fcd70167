/*
 * Four Int color and background settings, each defaulting to 0, made Parcelable.
 */
package com.sina.ggt.httpprovider.data.course

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CatalogConfig(
        /**选中文字颜色*/
        var textSelectedColor: Int = 0,
        /**默认文字颜色*/
        var textDefaultColor: Int = 0,
        /**子view背景*/
        var childBg: Int = 0,
        /**父view背景*/
        var headerBg: Int = 0
) : Parcelable
