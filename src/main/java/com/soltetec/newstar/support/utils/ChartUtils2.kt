/*
 * Supplies a bar-chart value formatter that labels each bar from the Double stored in its entry's
 * data, with two decimals, and ignores the plotted float value.
 */
package com.soltetec.newstar.support.utils

import com.nortevio.stock.chart.util.NumberFormatUtil
import com.github.mikephil.charting.b.g_2
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.g.k_2

/**
 * Chart utils
 */
class ChartUtils2 {

    companion object {
        /**
         * 数据为Double时保留两位小数显示，否则显示0.00
         */
        private object ValueFormatter : g_2 {

            override fun b(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: k_2): String {
                // Data that is not a Double, null included, is printed as a formatted zero rather
                // than the bar's value.
                val data = entry.data
                return if (data is Double) {
                    NumberFormatUtil.formatScale(data, 2)
                } else {
                    NumberFormatUtil.formatScale(0.0, 2)
                }
            }
        }

        /**
         * Installs the one shared formatter instance on the given bar data.
         */
        fun setValueFormatter(barData: BarData) {
            barData.setValueFormatter(ValueFormatter)
        }
    }
}
