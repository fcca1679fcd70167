package com.soltetec.newstar.module.quote.quote.quotelist.plate.model

import android.graphics.RectF

/**
 * 板块地图矩形项
 */
data class RectItemBean(
    val colorInt: Int,//颜色值
    val date: String,//日期字符串
    var value: Double,//数值
) {
    //矩形边框区域
    var rect: RectF = RectF()
}
