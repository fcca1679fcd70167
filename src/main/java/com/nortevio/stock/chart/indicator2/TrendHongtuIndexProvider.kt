/*
 * Turns a list of TrendHongtuBean items into chart lines, and decides the bar colour and label
 * text for single items. buildIndexLines slices the list from start until end and emits a trend
 * line, a transparent companion line and a volume line, with the trend value divided by 100. The
 * static helpers work on one item at a time. getBarStyle picks a signal colour or an up/down fill,
 * and getIndexLabel formats the same divided trend value and colours it by band.
 */
package com.nortevio.stock.chart.indicator2

import com.nortevio.stock.chart.indicator.definition.MacdConfig
import com.nortevio.stock.chart.indicator.definition.TrendHongtuConfig
import com.nortevio.stock.chart.model.IndexLabel
import com.nortevio.stock.chart.model.IndexLineData
import com.nortevio.stock.chart.model.TrendHongtuBarStyleBean
import com.nortevio.stock.chart.model.TrendHongtuBean
import com.nortevio.stock.chart.util.BigDecimalUtil

/**
 * 趋势线（红涨绿跌）的业务逻辑的封装。
 */

class TrendHongtuIndexProvider : BaseIndexBuilder<TrendHongtuBean>(TrendHongtuConfig()) {

    /**
     * Needs 0 <= start <= end <= list.size, since subList rejects other ranges; equal bounds or an
     * empty list give no lines.
     */
    override fun buildIndexLines(name: String?, list: List<TrendHongtuBean>?, start: Int, end: Int): List<IndexLineData> {
        if (start == end || list == null || list.isEmpty()) {
            return arrayListOf()
        }
        if (list.last() !is TrendHongtuBean) {
            return arrayListOf()
        }

        val subIndexList = list.subList(start, end)

        val diwei1 = FloatArray(subIndexList.size, { Float.NaN })
        val volume = FloatArray(subIndexList.size, { Float.NaN })
        val diwei2 = FloatArray(subIndexList.size, { Float.NaN })

        for ((index, item) in subIndexList.withIndex()) {
            // A missing trend value stays NaN here, while the hidden line gets -1 / 100 = -0.01
            // instead; a stored 45 becomes 0.45 in both.
            diwei1[index] = (item.diWeiLine?.toFloat() ?: Float.NaN) / 100
            diwei2[index] = (item.diWeiLine?.toFloat() ?: -1f) / 100
            volume[index] = item.volume?.toFloat() ?: Float.NaN
        }
        val arrayList = ArrayList<IndexLineData>(3)

        arrayList.add(IndexLineData(indexConfig.labels.get(0), diwei1, indexConfig.colors[0]))
        // Colour 0 is fully transparent as an Android ARGB int; this series sits second, between
        // the trend and volume series.
        arrayList.add(IndexLineData("transparentLine", diwei2, 0))
        arrayList.add(IndexLineData(indexConfig.labels.get(1), volume, indexConfig.colors[1], true, "TREND_HONGTU"))

        return arrayList
    }

    companion object {

        /*工具方法*/
        @JvmStatic
        fun getBarStyle(indexItem: TrendHongtuBean?): TrendHongtuBarStyleBean {
            if (null == indexItem) {
                return TrendHongtuBarStyleBean(false, MacdConfig.getRedColor())
            }
            // A null sig, or a value other than 1 to 4, falls back to the filled up/down bar;
            // signals 1 to 4 give unfilled bars in red, yellow, altBlue and green.
            val sig = indexItem.sig ?: return styleForBar(indexItem)

            return when (sig) {
                1 -> TrendHongtuBarStyleBean(false, TrendHongtuConfig.getRedColor())
                2 -> TrendHongtuBarStyleBean(false, TrendHongtuConfig.getYellowColor())
                3 -> TrendHongtuBarStyleBean(false, TrendHongtuConfig.getAltBlueColor())
                4 -> TrendHongtuBarStyleBean(false, TrendHongtuConfig.getGreenColor())
                else -> styleForBar(indexItem)
            }
        }

        private fun styleForBar(indexItem: TrendHongtuBean): TrendHongtuBarStyleBean {
            val close: Float = indexItem.close ?: 0f
            val preClose: Float = indexItem.preClose ?: 0f
            // Missing prices count as 0, and an unchanged close counts as up: close 10 with
            // preClose 10 is red, while close 9.9 is green.
            val upRed = close >= preClose
            val fillColor = if (upRed) {
                TrendHongtuConfig.getRedColor()
            } else {
                TrendHongtuConfig.getGreenColor()
            }
            return TrendHongtuBarStyleBean(true, fillColor)
        }

        @JvmStatic
        fun getIndexLabel(indexItem: TrendHongtuBean?): IndexLabel {
            val value = if (null == indexItem) {
                null
            } else {
                // A present item without diWeiLine returns the placeholder at once, with the same
                // text and dark colour as a null item.
                val diweiOneLineValue: Float = indexItem.diWeiLine
                    ?: return IndexLabel("趋势线:--", TrendHongtuConfig.getDarkColor())
                diweiOneLineValue.toDouble() / 100
            }
            val text = if (value == null) {
                "趋势线:--"
            } else {
                "趋势线:${formatValue(value)}"
            }
            val textColor = colorForValue(value)
            return IndexLabel(text, textColor)
        }

        private fun formatValue(value: Double): String {
            return BigDecimalUtil.format(value, "0.00")
        }

        /**
         * Bands: 0.25 gives pinkRed, 0.45 gives blue and 0.6 gives mint; null gives the dark
         * placeholder colour.
         */
        private fun colorForValue(value: Double?): Int {
            if (value == null) {
                return TrendHongtuConfig.getDarkColor()
            }

            if (value <= 0.3f) {
                return TrendHongtuConfig.getPinkRedColor()
            } else if (value > 0.5f) {
                return TrendHongtuConfig.getMintColor()
            } else {
                return TrendHongtuConfig.getBlueColor()
            }
        }

        /**
         * Same bands as colorForValue but without the null case; NaN fails both comparisons and so
         * gets blueColor.
         */
        fun colorForFloat(value: Float): Int {
            if (value <= 0.3f) {
                return TrendHongtuConfig.getPinkRedColor()
            } else if (value > 0.5f) {
                return TrendHongtuConfig.getMintColor()
            } else {
                return TrendHongtuConfig.getBlueColor()
            }
        }
    }

}
