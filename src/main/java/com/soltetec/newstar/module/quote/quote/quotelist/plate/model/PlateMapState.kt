/*
 * Holds one plate map's text fields, its outer bounds and the mutable list of items inside them.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.plate.model

import android.graphics.RectF

/**
 * 板块地图数据
 */
class PlateMapState {
    //标题
    var title: String = ""
    var count: Int = 0
    var subtitle: String? = ""
    //单位
    var unit: String = ""

    //外边框边界
    val rect: RectF = RectF()

    //边框内的矩形
    val items: MutableList<RectItemBean> = mutableListOf()
}
