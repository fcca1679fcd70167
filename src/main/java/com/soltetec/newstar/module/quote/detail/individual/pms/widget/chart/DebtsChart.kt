/*
 * Draws a line chart of debt-to-asset ratio, one point per reporting period, with each point
 * labelled by its period's end date. Axes and chart flags are set once at construction. Data
 * arrives through updateData, which stores the list on a single reusable DataTask and posts it to
 * the view's queue. When the task runs, it sorts the items, builds the entries and the data set,
 * and sets the left axis. Each entry carries its DebtsItem, so the x-axis formatter can read the
 * end date back from the plotted point. The gesture listener override keeps this chart registered
 * as an observer of whichever AvgChartGestureListener is current.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget.chart

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import com.nortevio.stock.chart.listener.AvgChartGestureListener
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.newstar.module.quote.detail.individual.pms.DebtRatioChartType
import com.sina.ggt.httpprovider.stockpms.DebtsItem

/**
 * 负债率折线图
 */
class DebtsChart(
        context: Context, attrs: AttributeSet
) : LineChart(context, attrs), AvgChartGestureListener.GestureObserver {

    /**
     * 控件是否已被添加到窗口
     */
    private var isAttached = false

    /**
     * 加载负债数据的任务
     */
    private val dataTask = DataTask()

    /**
     * 预定义字体Barlow
     */
    private val tfBarlow: Typeface by lazy(BarlowTypefaceProvider(this))

    /**
     * 坐标轴文字颜色
     */
    private val axisTextColor = Color.parseColor("#FF333333")

    /**
     * 图表网格颜色
     */
    private val gridColor = Color.parseColor("#FFDDDDDD")

    /**
     * Text colour for the value label drawn above each point; applied in createDataSet.
     */
    private val valueTextColor = Color.parseColor("#FF999999")

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the colours are
     * already set when initChart reads them.
     */
    init {
        initChart()
    }

    /**
     * 判断数据是否全为0
     */
    private fun isAllZero(list: List<Entry>): Boolean {
        // An empty list also returns true. For example, [0, 0] gives true, while [0, 0.5] returns
        // false at the second entry.
        for (entry in list) {
            if (entry.y != 0.0f) {
                return false
            }
        }
        return true
    }

    /**
     * 对图表进行初始化操作
     */
    private fun initChart() {
        description = null
        // Scaling in both directions, pinch and double-tap zoom and automatic highlighting on
        // touch are all switched off, so touches do not rescale the plot.
        isScaleYEnabled = false
        isScaleXEnabled = false
        setPinchZoom(false)
        setDoubleTapToZoomEnabled(false)
        setLogEnabled(false)
        setAutoPerformHighlight(false)
        setCustomScaleEnable(false)
        legend.apply {
            isEnabled = false
        }

        initAxes()
    }

    /**
     * 对坐标轴进行初始化操作
     */
    private fun initAxes() {
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            c0(true)
            z0(true)
            i(10f)
            // First access of tfBarlow, which creates it through BarlowTypefaceProvider.
            typeface = tfBarlow
            textColor = axisTextColor
            b0(false)
            a0(false)
            T()
            U()
            // 以该横坐标处首个带负债数据的点的截止日期作为标签
            setValueFormatter { value, _ ->
                if (value.isNaN() || value.isInfinite() || data == null || (data as LineData).dataSetCount == 0) {
                    ""
                }
                else {
                    val gestureData = data as LineData
                    var result = ""

                    // The axis value is floored before lookup, so 2.7 finds the entry at x = 2.
                    // The first data set whose entry holds a DebtsItem supplies the label;
                    // otherwise the label stays empty.
                    for (i in 0 until gestureData.dataSetCount) {
                        val lineDataSet = gestureData.getDataSetByIndex(i) as ILineDataSet
                        val entry = lineDataSet.getFirstNotNaNEntryForXValue(Math.floor(value.toDouble()).toFloat())
                        val item = entry?.data
                        if (item != null && item is DebtsItem) {
                            // endDate is multiplied by 1000 here, treating it as seconds. A null
                            // endDate is passed as 0.
                            result = ChartFormatter.getQuarterLabel((item.endDate ?: 0L) * 1000)
                            break
                        }
                    }
                    result
                }
            }
        }
        axisLeft.apply {
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            c0(false)
            i(10f)
            typeface = tfBarlow
            textColor = axisTextColor
            i0(this@DebtsChart.gridColor)
            h0(this@DebtsChart.gridColor)
            o(8.0f, 8.0f, 0.0f)
            // Forces exactly seven evenly spaced left-axis labels.
            setLabelCount(7, true)
            b0(true)
            a0(false)
            L0(true)
            valueFormatter = AxisLabelFormatter
        }
        // Only the left axis shows values.
        axisRight.isEnabled = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttached = true
    }

    /**
     * 更新数据
     */
    fun updateData(rawData: List<DebtsItem>?) {
        // Before attachment the list is dropped, not queued.
        if (isAttached) {
            // Cancelling the pending run before overwriting rawData means that several updates
            // within one frame produce a single run with the newest list.
            removeCallbacks(dataTask)
            dataTask.rawData = rawData
            post(dataTask)
        }
    }

    /**
     * 内部类，加载负债数据的任务
     */
    inner class DataTask : Runnable {
        var rawData: List<DebtsItem>? = null

        override fun run() {
            // A null list leaves the current chart data as it is, but the view is still redrawn
            // below.
            rawData?.let { dataList ->
                val lineList = ArrayList<Entry>()
                // Sorting by end date and using the index as x keeps x order in time order. A
                // missing ratio is plotted as 0 with its item still attached, so its date label
                // still shows.
                dataList.sortedWith(EndDateComparator()).forEachIndexed { index, item ->
                    item.debtAssetsRatio?.let { ratio ->
                        lineList.add(Entry(index.toFloat(), ratio.toFloat(), item))
                    } ?: run {
                        lineList.add(Entry(index.toFloat(), 0f, item))

                    }
                }
                // One x label per point, forced so that labels fall on the integer x values.
                xAxis.setLabelCount(lineList.size, true)
                this@DebtsChart.data = LineData(createDataSet(lineList))
                // A series that is all zeros, including an empty one, gets a different left-axis
                // setup from a series with any nonzero point.
                if (isAllZero(lineList)){
                    axisLeft.apply {
                        X(1f)
                        Y(0f)
                    }
                }else{
                    axisLeft.apply {
                        T()
                        U()
                    }
                }
            }
            postInvalidate()
        }

        private fun createDataSet(list: List<Entry>): LineDataSet {
            // The data set's label and its line and circle colour come from
            // DebtRatioChartType.LINE.
            val label = DebtRatioChartType.LINE
            return LineDataSet(list, label.label).apply {
                color = label.colorRes
                setDrawCircles(true)
                setDrawCircleHole(false)
                setDrawValues(true)
                // Inside apply, valueTextColor would refer to the data set's own property, so the
                // chart's field must be qualified.
                valueTextColor = this@DebtsChart.valueTextColor
                valueTextSize = 11f
                valueTypeface = tfBarlow
                valueFormatter = RatioValueFormatter
                lineWidth = 1f
                circleRadius = 3f
                setCircleColor(label.colorRes)
                mode = LineDataSet.Mode.CUBIC_BEZIER
            }
        }
    }

    /**
     * 按截止日期排序的比较器
     */
    class EndDateComparator : Comparator<DebtsItem> {
        override fun compare(a: DebtsItem, b: DebtsItem): Int {
            // compareValues orders null before any value, so items without an endDate sort first
            // and take the lowest x.
            return compareValues(a.endDate, b.endDate)
        }
    }

    /**
     * Shows each point's ratio with two decimal places. NaN and infinite values give an empty
     * label.
     */
    object RatioValueFormatter : IValueFormatter {
        override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler): String {
            return if (value.isNaN() || value.isInfinite()) {
                ""
            }
            else {
                ChartFormatter.formatNumber(value.toDouble(), 2)
            }
        }
    }

    object AxisLabelFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return if (value.isNaN() || value.isInfinite()) {
                ""
            }
            else {
                // Unlike point labels, axis labels use formatNumber's default precision.
                ChartFormatter.formatNumber(value.toDouble())
            }
        }
    }

    override fun setOnChartGestureListener(onChartGestureListener: OnChartGestureListener?) {
        // This reads the previous listener before super replaces it, so the chart stops observing
        // the old AvgChartGestureListener. Passing null only unregisters.
        if (this.onChartGestureListener != null && this.onChartGestureListener is AvgChartGestureListener) {
            (this.onChartGestureListener as AvgChartGestureListener).removeObserver(this)
        }
        super.setOnChartGestureListener(onChartGestureListener)
        if (onChartGestureListener != null && onChartGestureListener is AvgChartGestureListener) {
            onChartGestureListener.addObserver(this)
        }
    }
}
