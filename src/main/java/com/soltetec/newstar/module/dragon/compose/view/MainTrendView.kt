/*
 * Card view that plots a daily series of ItemDragonTrend as a combined chart, with net inflow as
 * sign-colored bars and total net inflow as a gray line, both on the left axis. A marker popup
 * shows the highlighted day. The constructor inflates the layout and configures the chart once.
 * updateChart then feeds the marker and the chart from the same list, so entry.x indexes match,
 * and writes the first and last trade days under the chart. When inherited gesture handling ends,
 * onGestureFinished clears the highlight.
 */
package com.soltetec.newstar.module.dragon.compose.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.widget.capitalview.funding.flow.FundingFlowCombinedRenderer
import com.soltetec.aidiagnosis.widget.evaluation.ChildItemView
import com.soltetec.aidiagnosis.widget.histogram.CombinedView
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.sina.ggt.httpprovider.data.dragon.ItemDragonTrend

class MainTrendView(context: Context, attr: AttributeSet?) : ChildItemView(context, attr) {
    /**
     * Created on first access, which happens during init when the marker is passed to setupChart.
     */
    private val markerViewLazy = lazy { MainTrendMarkerView(context, R.layout.view_mask_main_trend) }
    private val mMarkerView by markerViewLazy
    /**
     * Used for both the line color and the circle color in buildLineData.
     */
    private var lineColor = ContextCompat.getColor(context, R.color.color_666666)

    init {
        orientation = VERTICAL
        // The layout must be inflated before setupChart looks up combinedView; if that view is
        // missing, setupChart returns early and the chart stays unconfigured.
        LayoutInflater.from(context).inflate(R.layout.view_main_trend, this)
        setupChart(findViewById<CombinedView>(R.id.combinedView), mMarkerView, mGestureListener)
    }

    /**
     * 构建bar图数据
     */
    private fun buildBarData(yList: MutableList<Float>): BarData {
        // A single bar gets left-axis values derived from twice its value: 5f passes X(10f) and
        // Y(0f), while -5f passes X(0f) and Y(-10f).
        if (yList.size == 1) {
            findViewById<CombinedView>(R.id.combinedView)?.axisLeft?.apply {
                val floatValue = yList[0]
                if (floatValue > 0) {
                    X(floatValue * 2)
                    Y(0f)
                } else {
                    X(0f)
                    Y(floatValue * 2)
                }
            }
        }

        var i = 0
        val entries = ArrayList<BarEntry>()
        for (volume in yList) {
            // x is the list position, which is the same index the marker later reads back from
            // entry.x.
            val entry = BarEntry(i.toFloat(), volume)
            entries.add(entry)
            // Each bar is colored by the sign of its own value.
            entry.color = QuoteColorUtils.getQuoteColor(context, volume.toDouble())
            i++
        }
        val set1 = BarDataSet(entries, "")
        set1.valueTextSize = 10f
        set1.isHighlightEnabled = false
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set1.valueFormatter = BarValueFormatter
        val newBarData = BarData()
        /**
         * 设置柱形宽度
         */
        val barWidth = 0.3f //柱的宽度
        // Bar width grows with the entry count. 5 entries give group 1 and width 0.3, 10 give 0.6,
        // and 17 or more exceed 1 and are capped.
        val group = set1.entryCount/5f
        // Capped at the one-unit spacing between consecutive x indices so bars never overlap.
        newBarData.barWidth = minOf(group * barWidth, 1f)
        newBarData.addDataSet(set1)
        newBarData.setDrawValues(false)
        return newBarData
    }

    private fun buildCombinedData(
        yLeftList: MutableList<Float>,
        yRightList: MutableList<Float>
    ): CombinedData {
        val combinedData = CombinedData()
        // Bars come from the first list and the line from the second; updateChart passes netinflow
        // and then totalNetinflow.
        combinedData.setData(buildBarData(yLeftList))
        combinedData.setData(buildLineData(yRightList))
        return combinedData
    }

    /**
     * 构建线图数据
     */
    private fun buildLineData(yList: MutableList<Float>): LineData {
        val newLineData = LineData()
        val k1values = ArrayList<Entry>()
        for (i in yList.indices) {
            val y: Float = yList[i]
            val entry = Entry(i.toFloat(), y)
            k1values.add(entry)
        }
        val lineDataSet = LineDataSet(k1values, "")
        lineDataSet.color = lineColor
        lineDataSet.setCircleSize(1.toFloat())
        lineDataSet.setDrawValues(false)
        lineDataSet.valueTextSize = 10f
        // The line is plotted against the left axis like the bars, so both series share one
        // vertical scale.
        lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setDrawCircles(false)
        lineDataSet.setCircleColor(lineColor)
        lineDataSet.setCircleColorHole(Color.WHITE)
        lineDataSet.circleRadius = 3f
        lineDataSet.mode = LineDataSet.Mode.LINEAR
        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        // Bars have highlighting turned off in buildBarData, so this vertical line is the only
        // highlight indicator drawn for the selected day.
        lineDataSet.setDrawVerticalHighlightIndicator(true)
        lineDataSet.highLightColor = Color.parseColor("#C0C0C0")
        lineDataSet.lineWidth = 1.5f;
        newLineData.addDataSet(lineDataSet)
        return newLineData
    }

    private fun setupChart(chart:CombinedView?, markerView: MainTrendMarkerView?, listener: ChartTouchHandler?) {
        chart ?: return
        // The marker reads chartView to compute its offsets from the chart's bounds and viewport.
        markerView?.chartView = chart

        val xAxis = chart.xAxis
        xAxis.c0(false)
        xAxis.a0(false)
        xAxis.b0(false)

        val axisLeft = chart.axisLeft
        axisLeft.a0(false)
        axisLeft.c0(false)
        axisLeft.b0(false)
        //右侧y轴
        val axisRight = chart.axisRight
        axisRight.a0(false)
        axisRight.c0(false)
        axisRight.b0(false)

        //去掉顶部描述
        chart.description.isEnabled = false
        //去掉左下角说明
        chart.legend.isEnabled = false
        chart.setScaleEnabled(false)
        //是否绘制柱形的阴影背景
        chart.setDrawBarShadow(false)
        //设置标签是显示在柱形的上面还是下面
        chart.setDrawValueAboveBar(true)
        //是否显示边界
        chart.setDrawBorders(false)
        chart.marker = markerView
        chart.onChartGestureListener = listener

        // Set last, after all other chart settings.
        chart.renderer = FundingFlowCombinedRenderer(chart, chart.animator, chart.viewPortHandler)
    }

    override fun onGestureFinished() {
        // Clearing the highlight also removes the marker popup, since the chart draws markers only
        // for highlighted values.
        findViewById<CombinedView>(R.id.combinedView).hideHighlight()
    }

    fun updateChart(flowList: List<ItemDragonTrend>?) {
        // A null or empty list returns early and leaves whatever was plotted before.
        if (flowList.isNullOrEmpty()) return
        // The marker gets the same list the entries are built from, so each highlighted x maps to
        // the right item.
        mMarkerView.setFlowData(flowList)
        // Null values become 0f, which keeps both series the same length as flowList so the x
        // indexes stay aligned.
        val netInflowList = flowList.map { item -> item.netinflow?:0f }.toMutableList()
        val totalNetinflowList = flowList.map { item -> item.totalNetinflow?:0f }.toMutableList()
        val combinedData = buildCombinedData(netInflowList, totalNetinflowList)
        combinedData.setDrawValues(false)
        findViewById<CombinedView>(R.id.combinedView).let { chart ->
            chart.data = combinedData
            chart.invalidate()
        }
        // The labels show the first and last trade days; with a single item both show the same
        // date.
        findViewById<TextView>(R.id.tvTime1)?.let { dragonStartTime ->
            dragonStartTime.text = DateUtils2.formatTimestamp(flowList[0].tradeDay?:0L)
        }
        findViewById<TextView>(R.id.tvTime2)?.let { dragonEndTime ->
            dragonEndTime.text = DateUtils2.formatTimestamp(flowList[flowList.size - 1].tradeDay?:0L)
        }

    }

    /**
     * Initialized after the init block runs, which works because init calls only setupChart and
     * not buildBarData. It formats bar values to two decimals, but buildBarData turns value
     * drawing off.
     */
    private val BarValueFormatter = object : IValueFormatter {
        override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
            return NumberFormatUtil.formatTwoDecimals(value.toDouble())
        }
    }
}
