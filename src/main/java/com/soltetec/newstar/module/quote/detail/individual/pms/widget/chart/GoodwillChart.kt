/*
 * Draws a combined chart of goodwill items by report period, with bars for goodwill divided by
 * 10000 on the left axis and a line for the rate on the right axis. Lists passed to submitRawData
 * are stored in one shared DataUpdater and posted to the view's queue. There each list is sorted
 * by endDate, turned into entries at x positions 0..n-1 and set as the chart data. Submissions are
 * dropped until onAttachedToWindow has run. The x-axis labels and GoodwillMarker both read the
 * GoodwillItem attached to each entry.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget.chart

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.nortevio.stock.chart.listener.AvgChartGestureListener
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.d.b.b_2
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.soltetec.android.kotlin.ext.dp2Px
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.individual.pms.GoodwillChartType
import com.sina.ggt.httpprovider.stockpms.GoodwillItem

import kotlin.math.floor

/**
 * 个股详情-基本面-商誉
 */
class GoodwillChart(context: Context, attrs: AttributeSet) : CombinedChart(context, attrs),
    AvgChartGestureListener.GestureObserver {

    private val textColor = Color.parseColor("#FF333333")
    private val gridColor = Color.parseColor("#FFDDDDDD")
    /**
     * One runnable is reused for every submission, so removeCallbacks in submitRawData can cancel
     * an update that has not run yet.
     */
    private val dataUpdater = DataUpdater()
    /**
     * Set in onAttachedToWindow and not reset anywhere in this class; while false, submitRawData
     * discards its input.
     */
    private var attached = false
    /**
     * Bar width in x units, recomputed from the entry count in DataUpdater.run; the x-axis
     * formatter also reads it to turn a label position into an entry x value.
     */
    private var barWidth = 0.5F

    /**
     * 预定义字体Barlow
     */
    private val tfBarlow: Typeface by lazy(BarlowTypefaceProvider(this))

    /**
     * Runs at construction, so chart options, marker and axes are configured before any data is
     * posted.
     */
    init {
        setupChart()
    }

    /**
     * 所有点的y值是否都为0
     */
    private fun allZero(list: List<Entry>): Boolean {
        // An empty list passes the loop and yields true, so a chart with no entries takes the same
        // branch as an all-zero one.
        for (entry in list) {
            if (entry.y != 0F) {
                return false
            }
        }
        return true
    }

    /**
     * Turns off scaling, pinch and double-tap zoom, logging and automatic highlighting, and
     * removes the description, before installing the marker and configuring the axes.
     */
    private fun setupChart() {
        description = null
        isScaleYEnabled = false
        isScaleXEnabled = false
        setPinchZoom(false)
        setDoubleTapToZoomEnabled(false)
        setLogEnabled(false)
        setAutoPerformHighlight(false)
        setCustomScaleEnable(false)

        val legend = getLegend()
        legend.g(false)

        // The marker keeps this chart to position itself against the chart's width and height.
        marker = GoodwillMarker(this)
        setDrawHalfRound(true)
        setRoundRadius(3.dp2Px())
        setupAxes()
    }

    private fun setupAxes() {
        xAxis.apply {
            y0(XAxis.XAxisPosition.BOTTOM)
            c0(true)
            z0(true)
            i(10F)
            j(tfBarlow)
            h(textColor)
            b0(false)
            a0(false)
            T()
            U()
            p0(object : IAxisValueFormatter {
                override fun getFormattedValue(x: Float, axis: AxisBase?): String {
                    // A label needs an entry's report date, so non-finite positions and a chart
                    // without data get an empty label.
                    if (x.isNaN() || x.isInfinite() || data == null || data.dataSetCount == 0) {
                        return ""
                    }
                    data.dataSetCount.let { count ->
                        for (index in 0 until count) {
                            // With 6 entries barWidth is 0.5, so x = 2.8 gives floor(0.25 + 2.8) =
                            // 3 and the label uses the entry at index 3; a negative result is
                            // clamped to 0.
                            val target: Float = floor(barWidth / 2F + x).let {
                                if (it < 0) {
                                    0F
                                } else {
                                    it
                                }
                            }
                            val entry =
                                (data.getDataSetByIndex(index) as b_2<*>).getFirstNotNaNEntryForXValue(
                                    target
                                )
                            // Data sets are tried in order and the first entry carrying a
                            // GoodwillItem supplies the label; its endDate is scaled by 1000
                            // before formatting, and a missing endDate becomes 0. If no data set
                            // has such an entry, the label is empty.
                            if (entry != null && entry.data != null && entry.data is GoodwillItem) {
                                val endDate = (entry.data as GoodwillItem).endDate ?: 0L
                                return ChartFormatter.getQuarterLabel(endDate * 1000)
                            }
                        }
                    }
                    return ""
                }
            })
        }

        // The left axis belongs to the bar data set and uses LeftAxisFormatter, while the right
        // axis belongs to the rate line and shows percentages.
        axisLeft.apply {
            O0(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            c0(true)
            Y(0F)
            i(10F)
            j(tfBarlow)
            h(textColor)
            i0(gridColor)
            h0(gridColor)
            o(8F, 8F, 0F)
            m0(7, true)
            b0(true)
            a0(false)
            L0(true)
            p0(LeftAxisFormatter)
        }
        axisRight.apply {
            O0(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            c0(true)

            i(10F)
            j(tfBarlow)
            h(textColor)
            m0(7, true)
            b0(false)
            a0(false)
            p0(RightAxisFormatter)
        }
    }

    override fun L() {
        // Pads the data's x extent by 0.3 on each side, so 5 entries spanning 0 to 4 give -0.3 to
        // 4.3. Each y axis gets the min and max of the data sets that depend on it.
        xAxis.n(data.xMin - 0.3F, data.xMax + 0.3F)
        axisLeft.n(
            data.getYMin(YAxis.AxisDependency.LEFT),
            data.getYMax(YAxis.AxisDependency.LEFT)
        )
        axisRight.n(
            data.getYMin(YAxis.AxisDependency.RIGHT),
            data.getYMax(YAxis.AxisDependency.RIGHT)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    /**
     * 处理数据
     */
    fun submitRawData(rawData: List<GoodwillItem>?) {
        // Data submitted before attachment is discarded rather than queued, so the caller must
        // submit again after the view is attached.
        if (!attached) {
            return
        }
        // Cancels any pending run and overwrites the shared items, so only the latest list is
        // built.
        removeCallbacks(dataUpdater)
        dataUpdater.setItems(rawData)
        post(dataUpdater)
    }

    override fun x() {
        // Bars are listed before the line, so the line is painted on top of the bars.
        setDrawOrder(arrayOf(DrawOrder.BAR, DrawOrder.LINE))
        super.x()
    }

    inner class DataUpdater : Runnable {

        private var items: List<GoodwillItem>? = null

        fun setItems(items: List<GoodwillItem>?) {
            this.items = items
        }

        override fun run() {
            // When no list has been set, building is skipped but the redraw request below is still
            // made.
            items?.run {
                // 报告期升序
                val toDisplay = sortedBy { it.endDate }
                val barEntries = ArrayList<BarEntry>()
                val lineEntries = ArrayList<Entry>()
                // The x value is the position in the sorted list, not the date, so report periods
                // are spaced evenly. Each item adds exactly one bar entry and one line entry, with
                // the item attached as entry data.
                for (index in toDisplay.indices) {
                    val item = toDisplay[index]
                    item.goodWill?.run {
                        // Goodwill is divided by 10000, so 25,000,000 is drawn as 2500; a missing
                        // value is drawn as 0.
                        barEntries.add(BarEntry(index.toFloat(), this.toFloat() / 10000F, item))
                    } ?: run {
                        barEntries.add(BarEntry(index.toFloat(), 0f, item))
                    }
                    item.rate?.run {
                        // A missing rate is plotted as 0, which keeps both entry lists the same
                        // length as the item list.
                        lineEntries.add(Entry(index.toFloat(), this.toFloat(), item))
                    } ?: run {
                        lineEntries.add(Entry(index.toFloat(), 0f, item))
                    }
                }
                xAxis.m0(lineEntries.size, true)
                xAxis.w0(true)
                // The width grows with the item count: 3 items give 0.25, 6 give 0.5 and 12 give
                // 1.0.
                barWidth =
                    (lineEntries.size.toDouble() * 0.5 / (6F.toDouble()).toDouble()).toFloat()
                val barData =
                    BarData(
                        createBarDataSet(
                            barEntries
                        )
                    )
                barData.setBarWidth(barWidth)
                setDrawBarChartSelectedBackground(true)
                val lineData =
                    LineData(
                        createLineDataSet(
                            lineEntries
                        )
                    )
                // Replaces any earlier data with one CombinedData that holds both the bars and the
                // line.
                data = CombinedData().apply {
                    setData(barData)
                    setData(lineData)
                }
                // The left axis is set up differently when every bar is zero, which includes an
                // empty list.
                if (allZero(barEntries)) {
                    axisLeft.X(6F)
                } else {
                    axisLeft.T()
                }
                // The right axis likewise has its own setup when every rate is zero or there are
                // none.
                if (allZero(lineEntries)) {
                    axisRight.X(1F)
                    axisRight.Y(0F)
                } else {
                    axisRight.T()
                    axisRight.U()
                }
            }
            // Requests a redraw from the posted runnable, whether or not a list was set.
            postInvalidate()
        }

        private fun createLineDataSet(list: List<Entry>): LineDataSet {
            // The line is drawn as a cubic Bezier curve on the right axis, with filled circles of
            // radius 4 and without value labels.
            return LineDataSet(list, GoodwillChartType.LINE.label).apply {
                color = GoodwillChartType.LINE.colorRes
                setDrawCircles(true)
                setDrawCircleHole(false)
                setDrawValues(false)
                lineWidth = 1F
                circleRadius = 4F
                // A colour with zero alpha, so the highlight line and its label are invisible and
                // only the marker shows the selection.
                setHighLightColor(Color.parseColor("#00000000"))
                setEnableHighlightLabel(false)
                setHighlightLabelBgColor(Color.parseColor("#00000000"))
                setHighlightLabelColor(Color.parseColor("#00000000"))
                highlightLineWidth = 0.5F
                setCircleColor(GoodwillChartType.LINE.colorRes)
                mode = LineDataSet.Mode.CUBIC_BEZIER
                setAxisDependency(YAxis.AxisDependency.RIGHT)
            }
        }

        private fun createBarDataSet(list: List<BarEntry>): BarDataSet {
            // Rising and falling bars use the same colour. A selected bar gets a rounded grey
            // background with fixed top and bottom margins.
            return BarDataSet(list, GoodwillChartType.BAR.label).apply {
                color = GoodwillChartType.BAR.colorRes
                setIncreaseColor(GoodwillChartType.BAR.colorRes)
                setDecreaseColor(GoodwillChartType.BAR.colorRes)
                setDrawValues(false)
                setHighLightColor(Color.parseColor("#00000000"))
                setEnableHighlightLabel(false)
                setHighlightLabelBgColor(Color.parseColor("#00000000"))
                setHighlightLabelColor(Color.parseColor("#00000000"))
                setHighlightLineWidth(0.5F)
                setAxisDependency(YAxis.AxisDependency.LEFT)
                setBarSelectedBgRadius(5F.dp2Px())
                setBarSelectedBgColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_ECECEC
                    )
                )
                setBarSelectedBgWidth(1.5F)
                setBarSelectedBgMarginTop(14.dp2Px())
                setBarSelectedMarginBottom(10.dp2Px())
            }
        }
    }

    override fun setOnChartGestureListener(listener: OnChartGestureListener?) {
        // Unregisters from the previous AvgChartGestureListener before replacing it, so the chart
        // does not keep observing a listener it no longer uses.
        if (onChartGestureListener != null && onChartGestureListener is AvgChartGestureListener) {
            (onChartGestureListener as AvgChartGestureListener).removeObserver(this)
        }
        super.setOnChartGestureListener(listener)
        // Only an AvgChartGestureListener gets this chart as an observer; other listener types are
        // just passed to the base class.
        if (listener != null && listener is AvgChartGestureListener) {
            listener.addObserver(this)
        }
    }

    private object LeftAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(x: Float, axis: AxisBase?): String {
            // Non-finite values get an empty label; all other values go to
            // ChartFormatter.formatNumber.
            return if (x.isNaN() || x.isInfinite()) {
                ""
            } else {
                ChartFormatter.formatNumber(x.toDouble())
            }
        }
    }

    private object RightAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(x: Float, axis: AxisBase?): String {
            return if (x.isNaN() || x.isInfinite()) {
                ""
            } else {
                // Rates are shown as percentages with 2 decimals.
                ChartFormatter.formatPercent(x.toDouble(), 2)
            }
        }
    }
}
