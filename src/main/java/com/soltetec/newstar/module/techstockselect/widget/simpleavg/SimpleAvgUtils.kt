/*
 * Converts stock-selection records into chart-model objects and chart line data, and compares two
 * selection results by which stocks they contain. getStockKey builds the identity string that
 * isSameStockSelection collects into sets. buildAvgChartData turns a QuoteData series into a
 * filled LineDataSet together with its high, low and last close. The object holds no state, so its
 * methods can be called in any order.
 */
package com.soltetec.newstar.module.techstockselect.widget.simpleavg

import android.text.TextUtils

import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.QuoteData
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.sina.ggt.httpprovider.data.techstockselect.StockInfo
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyListInfo

object SimpleAvgUtils {

    /**
     * 将StockInfo转换为CategoryInfo
     */
    fun toCategoryInfo(item: StockInfo): CategoryInfo {
        return CategoryInfo().apply {
            // TextUtils.isEmpty is true for null as well as "", so a missing market or code is
            // passed on as an empty string.
            setMarketCode(
                if (TextUtils.isEmpty(item.market)) "" else item.market,
                if (TextUtils.isEmpty(item.secuCode)) "" else item.secuCode
            )
            // A missing stock, statistics or preClosePrice gives a previous close of 0f.
            preClose = item.stock?.statistics?.preClosePrice?.toFloat() ?: 0f
            type = 0
        }
    }

    /**
     * 获得唯一标识
     */
    fun getStockKey(stockInfo: StockInfo): String {
        // Code and market are joined with no separator, so code "600000" and market "sh" give
        // "600000sh".
        return "${stockInfo.secuCode}${stockInfo.market}"
    }

    /**
     * 将QuoteData列表构建成折线图数据
     */
    fun buildAvgChartData(list: List<QuoteData>?): SimpleAvgEntity? {
        // Null or empty input returns null, so the bounds below are always set by at least one
        // close.
        if (list.isNullOrEmpty()) return null
        val values = ArrayList<Entry>()
        // Starting at the float extremes lets the first close set both bounds. For closes 10, 12
        // and 9 the result is high 12, low 9 and last close 9, with entries at x 0, 1 and 2.
        var highValue = -Float.MAX_VALUE
        var lowValue = Float.MAX_VALUE
        val lastClose = list.last().close
        list.forEachIndexed { index, quoteData ->
            val value = quoteData.close
            if (value > highValue) {
                highValue = value
            }
            if (value < lowValue) {
                lowValue = value
            }
            // 直接使用当前index作为x坐标的值
            values.add(Entry(index.toFloat(), quoteData.close))
        }
        val valueDataSet = LineDataSet(values, "avg")
        valueDataSet.axisDependency = YAxis.AxisDependency.LEFT
        valueDataSet.setDrawCircles(false)
        valueDataSet.setDrawCircleHole(false)
        valueDataSet.lineWidth = 0.5f
        valueDataSet.setDrawFilled(true)
        valueDataSet.isHighlightEnabled = false
        return SimpleAvgEntity(valueDataSet, highValue, lowValue, lastClose)
    }


    fun isSameStockSelection(oldInfo: TechnologyListInfo?, newInfo: TechnologyListInfo?): Boolean {
        if (oldInfo == null || newInfo == null) return false
        // 判断列表股票是否相同，方法是将所有的股票唯一标识取出来存进集合用指定算法判断是不是一样的
        val firstSet = LinkedHashSet<String>()
        // Stocks from the value, band and opportunity results of every selection go into one set,
        // so a stock listed in several results counts once.
        oldInfo.stockSelectResult?.run {
            if (isNullOrEmpty()) return@run
            forEach { selectStock ->
                selectStock.valueResult?.stockList?.forEach { firstSet.add(getStockKey(it)) }
                selectStock.bandResult?.stockList?.forEach { firstSet.add(getStockKey(it)) }
                selectStock.opportunityResult?.stockList?.forEach { firstSet.add(getStockKey(it)) }
            }
        }
        val secondSet = LinkedHashSet<String>()
        newInfo.stockSelectResult?.run {
            if (isNullOrEmpty()) return@run
            forEach { selectStock ->
                selectStock.valueResult?.stockList?.forEach { secondSet.add(getStockKey(it)) }
                selectStock.bandResult?.stockList?.forEach { secondSet.add(getStockKey(it)) }
                selectStock.opportunityResult?.stockList?.forEach { secondSet.add(getStockKey(it)) }
            }
        }
        // Equal sizes, with every key of each set found in the other, mean the same keys on both
        // sides; insertion order is not compared.
        if (firstSet.size != secondSet.size) return false
        firstSet.forEach {
            if (!secondSet.contains(it)) return false
        }
        secondSet.forEach {
            if (!firstSet.contains(it)) return false
        }
        return true
    }

}
