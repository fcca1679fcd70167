/*
 * Builds the UPSPACE chart series from UpSpaceData and supplies per-bar weight, colour and a
 * coloured summary line. buildIndexLines turns the pressure field into a line, a bar series and a
 * transparent series of -1. The static helpers read an item either from a BarEntry's data or
 * directly. getWeight and getColor rank the item's buy and cross flags, and buildSummary writes
 * band, pressure and vdiff with colour spans.
 */
package com.nortevio.stock.chart.indicator2

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.nortevio.stock.chart.indicator.definition.UpSpaceConfig
import com.nortevio.stock.chart.model.IndexLineData
import com.nortevio.stock.chart.model.UpSpaceData
import com.nortevio.stock.chart.util.BigDecimalUtil
import com.github.mikephil.charting.data.BarEntry

class UpSpaceIndexProvider : BaseIndexBuilder<UpSpaceData>(UpSpaceConfig()) {

    /**
     * start and end only take part in the empty check; the arrays cover the whole list.
     */
    override fun buildIndexLines(name: String?, list: List<UpSpaceData>?, start: Int, end: Int): List<IndexLineData> {
        if (start == end || list == null || list.isEmpty()) {
            return arrayListOf()
        }
        if (list[0] !is UpSpaceData) {
            return arrayListOf()
        }

        val pressure = FloatArray(list.size, { Float.NaN })
        val pressureBar = FloatArray(list.size, { Float.NaN })
        val pressureTransBar = FloatArray(list.size, { Float.NaN }) // 占位bar

        for ((index, item) in list.withIndex()) {
            // A null pressure leaves a NaN gap in the line but a bar of height 0; the third series
            // is -1 at every index.
            pressure[index] = item?.pressure?.toFloat() ?: Float.NaN
            pressureBar[index] = item?.pressure?.toFloat() ?: 0f
            pressureTransBar[index] = -1f
        }

        val lineDatas = ArrayList<IndexLineData>()
        // The line uses violetColor, the same colour buildSummary gives the pressure text.
        lineDatas.add(IndexLineData("", pressure, UpSpaceConfig.violetColor, false, getTypeName()))

        lineDatas.add(IndexLineData("", pressureBar, 0, getTypeName(), true))
        lineDatas.add(IndexLineData("transparentLine", pressureTransBar, 0))

        return lineDatas
    }

    fun getTypeName(): String {
        return "UPSPACE"
    }

    companion object {

        /*工具方法*/
        @JvmStatic
        fun getWeight(entry: BarEntry?): Float {
            // Entries that are null, or whose data is not UpSpaceData, get weight 0.
            entry?.let {
                val indexItem = it.data
                if (indexItem is UpSpaceData) {
                    return calcWeight(indexItem)
                }
            }
            return 0f
        }

        @JvmStatic
        fun getLabel(): String {
            return "上层空间"
        }

        @JvmStatic
        fun getColor(entry: BarEntry?): Int {
            entry?.let {
                val indexItem = it.data
                if (indexItem is UpSpaceData) {
                    return colorOf(indexItem)
                }
            }
            return 0
        }

        private fun calcWeight(indexItem: UpSpaceData): Float {
            val buyConditions3 = indexItem.buyConditions3
            val buyConditions2 = indexItem.buyConditions2
            val buyConditions1 = indexItem.buyConditions1
            val lineCrossMid = indexItem.lineCrossMid
            val priceCrossMid = indexItem.priceCrossMid
            // Any buy flag equal to 1 wins over the cross flags, so only a cross without a buy
            // flag shrinks the bar: all buy flags 0 and lineCrossMid 1 gives 0.15. Items with no
            // flag set also get 0.917.
            if (buyConditions3 == 1 ||
                    buyConditions2 == 1 ||
                    buyConditions1 == 1) { // 填充满
                return 0.917f
            } else if (lineCrossMid == 1 || priceCrossMid == 1) { // 填充较小
                return 0.15f
            } else {
                return 0.917f
            }
        }

        private fun colorOf(indexItem: UpSpaceData): Int {
            val buyConditions3 = indexItem.buyConditions3
            val buyConditions2 = indexItem.buyConditions2
            val buyConditions1 = indexItem.buyConditions1
            val lineCrossMid = indexItem.lineCrossMid
            val priceCrossMid = indexItem.priceCrossMid
            // The first flag equal to 1 decides, so an item with both buyConditions1 and
            // buyConditions3 set is red; with no flag set the result is 0, the same value getColor
            // returns for missing data.
            if (buyConditions3 == 1) {
                return UpSpaceConfig.redColor
            } else if (buyConditions2 == 1) {
                return UpSpaceConfig.purpleColor
            } else if (buyConditions1 == 1) {
                return UpSpaceConfig.yellowColor
            } else if (lineCrossMid == 1) {
                return UpSpaceConfig.purpleColor
            } else if (priceCrossMid == 1) {
                return UpSpaceConfig.yellowColor
            } else {
                return 0
            }
        }

        @JvmStatic
        fun buildSummary(indexItem: UpSpaceData?, context: Context?): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            // A null context yields an empty builder, while a null item still yields all three
            // labels, each followed by "--".
            context ?: return builder

            var text: String = "  带宽:"
            text += indexItem?.band?.let { BigDecimalUtil.format(it.toDouble(), "0.00") }
                    ?: "--"
            builder.append(text)
            var length = text.length
            builder.setSpan(ForegroundColorSpan(UpSpaceConfig.darkColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Each span starts at the builder length before the append and covers the appended
            // text: "  带宽:1.23" spans 0 to 9, so the pressure text starts at 9.
            var temp: Int = builder.length
            text = "  上层空间:"
            text += indexItem?.pressure?.let { BigDecimalUtil.format(it.toDouble(), "0.00") }
                    ?: "--"
            builder.append(text)
            length = text.length
            builder.setSpan(ForegroundColorSpan(UpSpaceConfig.violetColor), temp, temp + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            temp = builder.length
            text = "  速率差:"
            text += indexItem?.vdiff?.let { BigDecimalUtil.format(it.toDouble(), "0.00") }
                    ?: "--"
            builder.append(text)
            length = text.length
            builder.setSpan(ForegroundColorSpan(UpSpaceConfig.darkColor), temp, temp + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return builder
        }
    }
}
