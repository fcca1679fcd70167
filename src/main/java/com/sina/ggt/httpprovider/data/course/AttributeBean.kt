/*
 * Holds course attribute texts, a purchase flag kept as a string, start and end times, and a
 * mutable content list, all nullable.
 */
package com.sina.ggt.httpprovider.data.course

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AttributeBean(
        var shoppingNotice: String? = null,//购买须知
        var suitableCrowd: String? = null,//适宜人群
        var riskRank: String? = null,//风险等级
        var isBuy: String? = null,//是否已经购买
        var courseStartTime: String? = null,
        var courseEndTime: String? = null,
        var contents: MutableList<ContentBean>? = null
) : Parcelable
