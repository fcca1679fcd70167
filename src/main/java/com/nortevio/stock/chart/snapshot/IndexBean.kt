package com.nortevio.stock.chart.snapshot

import java.io.Serializable

/**
 * @description 指标数据对象
 */
data class IndexBean(
        val text: String,//指标名
        val value: String,//指标值
        val isNew: Boolean,//是否为新指标
        var isSelect: Boolean//是否被选中
) : Serializable
