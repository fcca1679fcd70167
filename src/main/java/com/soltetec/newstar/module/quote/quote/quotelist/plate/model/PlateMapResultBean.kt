package com.soltetec.newstar.module.quote.quote.quotelist.plate.model

import android.graphics.RectF

/**
 * 板块地图结果
 * @param index items的索引
 * @param rectF 对应的边框
 */
data class PlateMapResultBean(
    val index: Int = 0,
    val rectF: RectF = RectF()
)
