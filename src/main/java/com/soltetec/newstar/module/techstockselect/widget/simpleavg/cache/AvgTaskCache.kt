/*
 * Keeps one AvgChartPresenter per stock key in a shared map, so adding the same stock twice reuses
 * its presenter. addAndUpdate calls register on every stored presenter, not only on the new one,
 * and refreshAll calls unregister on each of them.
 */
package com.soltetec.newstar.module.techstockselect.widget.simpleavg.cache

import com.soltetec.newstar.module.techstockselect.widget.simpleavg.AvgChartPresenter
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.SimpleAvgUtils
import com.sina.ggt.httpprovider.data.techstockselect.StockInfo

/**
 * 均值成本和走势图的任务缓存
 *
 */
object AvgTaskCache {


    // 任务缓存
    private val tasks = HashMap<String, AvgChartPresenter>()

    fun clear() {
        tasks.clear()
    }


    fun addAndUpdate(stockInfo: StockInfo) {
        val key = SimpleAvgUtils.getStockKey(stockInfo)
        if (!tasks.containsKey(key)) {
            tasks[key] = AvgChartPresenter(stockInfo)
        }
        tasks.values.forEach {
            it.register()
        }
    }


    fun refreshAll() {
        tasks.values.forEach {
            it.unregister()
        }
    }
}
