/*
 * Holds chart data and average-cost values in two process-wide maps keyed by string, and clear
 * empties both together. Reading an absent average returns 0f, so a stored 0f cannot be told apart
 * from a missing key.
 */
package com.soltetec.newstar.module.techstockselect.widget.simpleavg.cache

import com.soltetec.newstar.module.techstockselect.widget.simpleavg.SimpleAvgEntity

/**
 * 数据缓存管理类，这里放很多瞬时值
 * 包括
 * 1.折线图数据
 * 2.均值成本数据
 *
 */
object AvgCache {

    // 折线图数据，值可能为null
    private val chartDataMap = HashMap<String, SimpleAvgEntity?>()

    // 均值成本缓存
    private val avgValues = HashMap<String, Float>()

    fun clear() {
        avgValues.clear()
        chartDataMap.clear()
    }

    fun getChartData(key: String): SimpleAvgEntity? {
        return chartDataMap[key]
    }

    fun getAvgValue(key: String): Float {
        return avgValues[key] ?: 0f
    }

    fun putChartData(key: String, chartData: SimpleAvgEntity?) {
        chartDataMap[key] = chartData
    }

    fun putAvgValue(key: String, avgValue: Float) {
        avgValues[key] = avgValue
    }

}
