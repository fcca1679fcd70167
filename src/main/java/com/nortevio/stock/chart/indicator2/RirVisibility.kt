/*
 * True only when catInfo is non-null with type 0, showRir and haveRirPermission set, and lineType
 * is k1d.
 */
@file:JvmName("RirVisibility")

package com.nortevio.stock.chart.indicator2

import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.LineType

fun isRirVisible(catInfo: CategoryInfo?, lineType: LineType?): Boolean {
    val info = catInfo ?: return false
    return info.type == 0 && info.showRir && info.haveRirPermission && lineType == LineType.k1d
}
