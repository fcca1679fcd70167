package com.nortevio.stock.chart.indicator2

import com.nortevio.stock.chart.indicator.IndicatorStyle
import com.nortevio.stock.chart.model.IndexLineData

/**
 * Index sources fed with server beans. A source overrides buildIndexLines, or buildLines, which
 * gets the window list[start, end) and start and end.
 */
open class BaseIndexBuilder<T>(config: IndicatorStyle) :
    com.nortevio.stock.chart.indicator.builder.BaseIndexBuilder<T>(config) {

    val indexConfig: IndicatorStyle
        get() = indexDefinition

    public override fun buildIndexLines(name: String?, list: List<T>?, start: Int, end: Int): List<IndexLineData> {
        if (list == null || start < 0 || end > list.size || start > end) return ArrayList()
        return buildLines(name, list.subList(start, end), start, end)
    }

    open fun buildLines(title: String?, entries: List<T>?, size: Int, dataSourceSize: Int): List<IndexLineData> {
        return ArrayList()
    }
}
