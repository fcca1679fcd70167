package com.sina.ggt.httpprovider.data.patternselect

import com.lorneza.data.Stock
import com.sina.ggt.httpprovider.utils.BigDecimalUtil

/**
 * 今日新选
 * @param prodName 中文名称
 * @param symbol 代码
 * @param openPrice 标识
 * @param nowGain 获利
 * [highestGain] 最高涨幅
 * @param isExpand 是否展开
 * @param openTime 开盘天数
 * @param startTime 开始天数
 * @param isOptional 是否已经添加到自选
 */

data class NewSelectItem(
        val prodName: String = "",
        val symbol: String = "",
        val market: String = "",
        val lastPx: Int = 0, //最新价格，返回值 / 1000
        val openPrice: Float = 0.0f,
        val nowGain: Int = 0, //获利，返回值是 百分之一 的 返回值 / 100
        var highestGain: Double = 0.0, //最高涨幅
        var stock: Stock = Stock(),
        var isExpand: Boolean = false,
        var openTime: Long = 0L,
        var startTime: Long = 0L,
        var isOptional: Boolean = false,
) {

    fun getHighestD(): Double {
        return (highestGain / 100)
    }


    /**
     * Float division keeps the fraction: openPrice 12345 gives 12.345 before scaling to 2 places.
     */
    fun getIdentify(): Double {
        return BigDecimalUtil.scale((openPrice / 1000).toDouble(), 2)
    }

    fun getNew(): Double {
        // Double division keeps the fraction, so lastPx 12345 gives 12.345.
        return if (lastPx == 0) 0.0 else (lastPx / 1000.0)
    }

    fun getHighestGainFloat(): Float {
        return (highestGain / 100).toFloat()
    }

    fun getNowGainPercent(): Double {
        // Double division keeps the fraction, so nowGain 1234 gives 12.34.
        return (nowGain / 100.0)
    }

    val updateTime: Long = 0L
        get() = field
}
