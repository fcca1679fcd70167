/*
 * Turns MainJettonBean entries into chart series and answers per-bar colour and tooltip queries
 * for them. buildLines rounds each price to two decimals and builds five series: an upward bar
 * from max(launch, bottom), a reverse-drawn bar from max(top, accelerating), and close, sell-price
 * and cost lines in which zero becomes a gap. The companion's getBarColor picks a colour from a
 * bar's rounded values and also stores those values in shared companion fields, so the fields hold
 * whichever bar was coloured last, across every instance. buildTooltip formats six bean fields and
 * shows zero or missing values as a dash.
 */
package com.nortevio.stock.chart.indicator2

import android.graphics.Color
import com.nortevio.stock.chart.indicator.definition.MainJettonConfig
import com.nortevio.stock.chart.model.IndexLineData
import com.nortevio.stock.chart.model.MainJettonBean
import com.nortevio.stock.chart.util.NumberFormatUtil
import com.github.mikephil.charting.data.BarEntry
import kotlin.math.max

class MainJettonIndex : BaseIndexBuilder<MainJettonBean>(MainJettonConfig()) {

    companion object {
        // Rounded values of the bar last passed to getBarColor
        var launchPrice = 0f
        var bottomPrice = 0f
        var topPrice = 0f
        var accelerating = 0f

        fun getTitle(): String = "主力吸筹"

        /**
         * Data that is not a MainJettonBean, including a null entry, returns a fixed colour and
         * leaves the shared fields unchanged. Otherwise reverse bars are coloured by topPrice and
         * normal bars by launchPrice. For example, a normal bar with launch 0 and bottom 2.5 gets
         * downColor, because only a positive launch gives upColor.
         */
        fun getBarColor(entry: BarEntry?): Int {
            if (entry?.data !is MainJettonBean) return Color.parseColor("#00000000")
            val bean = entry.data as? MainJettonBean
            launchPrice = roundBarValue(bean?.launch ?: 0f)
            bottomPrice = roundBarValue(bean?.bottom ?: 0f)
            topPrice = roundBarValue(bean?.top ?: 0f)
            accelerating = roundBarValue(bean?.accelerating ?: 0f)

            return if (entry.isReverseDrawing) {
                if (topPrice > 0f) MainJettonConfig.reverseUpColor
                else MainJettonConfig.reverseDownColor
            } else {
                if (launchPrice > 0f) MainJettonConfig.upColor
                else MainJettonConfig.downColor
            }
        }

        /**
         * A missing bean or missing field counts as 0.0, so it shows as a dash.
         */
        fun buildTooltip(bean: MainJettonBean?): String {
            return "吸: ${formatValue(bean?.bottom?.toDouble() ?: 0.0)}  " +
                "反: ${formatValue(bean?.launch?.toDouble() ?: 0.0)}  " +
                "加: ${formatValue(bean?.accelerating?.toDouble() ?: 0.0)}  " +
                "跌: ${formatValue(bean?.top?.toDouble() ?: 0.0)}  " +
                "成本: ${formatValue(bean?.costing?.toDouble() ?: 0.0)}  " +
                "抛价: ${formatValue(bean?.sellPrice?.toDouble() ?: 0.0)}"
        }

        /**
         * Formats to the "0.00" pattern and parses the text back, so a result that cannot be
         * parsed becomes 0.
         */
        private fun roundBarValue(price: Float): Float {
            return (NumberFormatUtil.formatWithPattern(price.toDouble(), "0.00")?.toDoubleOrNull() ?: 0.0).toFloat()
        }

        private fun formatValue(value: Double): String {
            val formatted: String = NumberFormatUtil.formatWithPattern(value, "0.00")
            return formatted.dashIfZero()
        }

        // A zero value is shown as "-"
        private fun String.dashIfZero(): String {
            return if (this == "0.00") "-" else this
        }
    }

    override fun buildLines(
        title: String?,
        entries: List<MainJettonBean>?,
        size: Int,
        dataSourceSize: Int,
    ): List<IndexLineData> {
        // Returns no series when size equals dataSourceSize, when entries are null or empty, or
        // when the first entry is not a MainJettonBean.
        if (size == dataSourceSize || entries.isNullOrEmpty() || entries[0] !is MainJettonBean) return ArrayList()

        val bars = FloatArray(entries.size)
        val barsTop = FloatArray(entries.size)
        val barsCosting = FloatArray(entries.size)
        val barsSellPrice = FloatArray(entries.size)
        val barsBefore = FloatArray(entries.size)

        // Zero close, sell price or cost means no value: NaN leaves a gap in the line
        entries.forEachIndexed { dataIndex, value ->
            bars[dataIndex] = max(roundPrice(value?.launch ?: 0f), roundPrice(value?.bottom ?: 0f))
            barsTop[dataIndex] = max(roundPrice(value?.top ?: 0f), roundPrice(value?.accelerating ?: 0f))
            barsBefore[dataIndex] = if ((value?.close ?: 0f) != 0f) roundPrice(value?.close ?: 0f) else Float.NaN
            barsSellPrice[dataIndex] = if ((value?.sellPrice ?: 0f) != 0f) roundPrice(value?.sellPrice ?: 0f) else Float.NaN
            barsCosting[dataIndex] = if ((value?.costing ?: 0f) != 0f) roundPrice(value?.costing ?: 0f) else Float.NaN
        }

        val list = arrayListOf<IndexLineData>()
        val indexConfig = indexConfig
        // Both bar series share labels[0] and colors[0]. The second differs only in
        // setReverseDrawing(true), and getBarColor branches on an entry's isReverseDrawing.
        list.add(
            IndexLineData.Builder()
                .setName(indexConfig.labels[0])
                .setColor(indexConfig.colors[0])
                .setData(bars)
                .setBarLine(true)
                .setIndexType("MAIN_JETTON")
                .build(),
        )
        list.add(
            IndexLineData.Builder()
                .setName(indexConfig.labels[0])
                .setColor(indexConfig.colors[0])
                .setData(barsTop)
                .setBarLine(true)
                .setReverseDrawing(true)
                .setIndexType("MAIN_JETTON")
                .build(),
        )
        // The line series follow in the order close, sell price, cost, using colors 3, 2 and 1.
        // Every series carries labels[0].
        list.add(
            IndexLineData.Builder()
                .setName(indexConfig.labels[0])
                .setColor(indexConfig.colors[3])
                .setData(barsBefore)
                .setIndexType("MAIN_JETTON")
                .build(),
        )
        list.add(
            IndexLineData.Builder()
                .setName(indexConfig.labels[0])
                .setColor(indexConfig.colors[2])
                .setData(barsSellPrice)
                .setIndexType("MAIN_JETTON")
                .build(),
        )
        list.add(
            IndexLineData.Builder()
                .setName(indexConfig.labels[0])
                .setColor(indexConfig.colors[1])
                .setData(barsCosting)
                .setIndexType("MAIN_JETTON")
                .build(),
        )

        return list
    }

    /**
     * Performs the same two-decimal round trip as the companion's roundBarValue, here used by
     * buildLines.
     */
    private fun roundPrice(price: Float): Float {
        return (NumberFormatUtil.formatWithPattern(price.toDouble(), "0.00")?.toDoubleOrNull() ?: 0.0).toFloat()
    }
}
