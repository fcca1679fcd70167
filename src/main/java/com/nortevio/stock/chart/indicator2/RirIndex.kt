/*
 * Builds three line series (dif, dea, macd) from RirBean entries and maps a bean's stickline flags
 * to a bar style. buildLines copies each field into a float array, with null becoming NaN, and
 * pairs each array with the MacdConfig label and colour at the same index. toBarStyle is a
 * separate static lookup and takes no part in building the series.
 */
package com.nortevio.stock.chart.indicator2

import com.nortevio.stock.chart.indicator.definition.MacdConfig
import com.nortevio.stock.chart.model.IndexLineData
import com.nortevio.stock.chart.model.RirBarStyleBean
import com.nortevio.stock.chart.model.RirBean

class RirIndex : BaseIndexBuilder<RirBean>(MacdConfig()) {

    companion object {
        @JvmStatic
        fun toBarStyle(bean: RirBean?): RirBarStyleBean {
            if (bean == null) {
                return RirBarStyleBean(isStroke = false, barColor = MacdConfig.getRedColor())
            }
            return when {
                bean.sticklineMagenta == 1 -> {
                    RirBarStyleBean(isStroke = false, barColor = MacdConfig.getPurpleColor())
                }
                bean.sticklineRed0 == 1 -> {
                    RirBarStyleBean(isStroke = false, barColor = MacdConfig.getRedColor())
                }
                bean.sticklineRed1 == 1 -> {
                    RirBarStyleBean(isStroke = true, barColor = MacdConfig.getRedColor())
                }
                bean.sticklineGreen0 == 1 -> {
                    RirBarStyleBean(isStroke = false, barColor = MacdConfig.getGreenColor())
                }
                bean.sticklineGreen1 == 1 -> {
                    RirBarStyleBean(isStroke = true, barColor = MacdConfig.getGreenColor())
                }
                else -> {
                    RirBarStyleBean(isStroke = false, barColor = MacdConfig.getRedColor())
                }
            }
        }
    }

    override fun buildLines(
        title: String?,
        entries: List<RirBean>?,
        size: Int,
        dataSourceSize: Int,
    ): List<IndexLineData> {
        // Returns an empty result when size equals dataSourceSize or when entries are null or
        // empty. The type check looks at the last entry.
        if (size == dataSourceSize || entries.isNullOrEmpty() || entries.last() !is RirBean) return ArrayList()

        val dif = FloatArray(entries.size)
        val dea = FloatArray(entries.size)
        val macd = FloatArray(entries.size)

        entries.forEachIndexed { index, value ->
            dif[index] = value.dif ?: Float.NaN
            dea[index] = value.dea ?: Float.NaN
            macd[index] = value.macd ?: Float.NaN
        }
        val list = ArrayList<IndexLineData>(3)

        val indexConfig = indexConfig
        list.add(IndexLineData(indexConfig.labels[0], dif, indexConfig.colors[0]))
        list.add(IndexLineData(indexConfig.labels[1], dea, indexConfig.colors[1]))
        list.add(IndexLineData(indexConfig.labels[2], macd, indexConfig.colors[2], true, "RIR"))
        return list
    }
}
