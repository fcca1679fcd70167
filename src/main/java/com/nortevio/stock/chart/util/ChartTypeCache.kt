/*
 * Routes indicator cache reads and writes to one of two persisted stores, chosen by the integer
 * chart kind given at construction. A kind of 1 uses the A-share calls on IndicatorCacheStore, 2
 * uses the Hs calls, and any other value reads back an empty CacheChartData and writes nothing.
 * buildCacheData pairs the main and sub indicator strings for one line type, and each save method
 * writes one slot.
 */
package com.nortevio.stock.chart.util

import android.content.Context
import com.nortevio.stock.chart.model.CacheChartData
import com.nortevio.stock.chart.model.LineType

class ChartTypeCache(
  private val chartType: Int,
  private val lineCallback: ((lineType: LineType) -> Unit)?
) {

    private val isTypeTwo: Boolean
        get() = chartType == 2

    private val isTypeOne: Boolean
        get() = chartType == 1

    fun buildCacheData(type: LineType?, context: Context?): CacheChartData {
        // A null context or type yields a default CacheChartData instead of a lookup.
        if (context == null || type == null) return CacheChartData()
        val cacheData = when (chartType) {
            1 /*A股*/ -> {
                val mainCacheValue = IndicatorCacheStore.getAStockIndicatorValue(type, ChartType.CHART_MAIN, context)
                val subCacheValue = IndicatorCacheStore.getAStockIndicatorValue(type, ChartType.CHART_SUB, context)
                CacheChartData(type, mainCacheValue, subCacheValue)
            }
            2 -> {
                val mainCacheValue = IndicatorCacheStore.getHsIndicatorValue(type, ChartType.CHART_MAIN, context)
                val subCacheValue = IndicatorCacheStore.getHsIndicatorValue(type, ChartType.CHART_SUB, context)
                CacheChartData(type, mainCacheValue, subCacheValue)
            }
            else -> {
                CacheChartData()
            }
        }
        return cacheData
    }

    fun saveMainIndicator(lineType: LineType, value: String?, context: Context?) {
        if (context == null) return
        // A null value skips the write, but the callback below still fires, as it also does when
        // the chart kind is neither 1 nor 2; only a null context suppresses it.
        value?.let {
            if (isTypeOne) {
                IndicatorCacheStore.saveAStockIndicatorValue(lineType, ChartType.CHART_MAIN, value, context)
            } else if (isTypeTwo) {
                IndicatorCacheStore.saveHsIndicatorValue(lineType, ChartType.CHART_MAIN, value, context)
            }
        }
        lineCallback?.invoke(lineType)
    }

    /**
     * Unlike saveMainIndicator, this never invokes lineCallback.
     */
    fun saveSubIndicator(lineType: LineType, value: String?, context: Context?) {
        if (context == null) return
        value?.let {
            if (isTypeOne) {
                IndicatorCacheStore.saveAStockIndicatorValue(lineType, ChartType.CHART_SUB, value, context)
            } else if (isTypeTwo) {
                IndicatorCacheStore.saveHsIndicatorValue(lineType, ChartType.CHART_SUB, value, context)
            }
        }
    }
}
