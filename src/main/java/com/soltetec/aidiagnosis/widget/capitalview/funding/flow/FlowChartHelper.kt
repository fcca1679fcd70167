/*
 * Builds MPAndroidChart data and styling for a combined chart with bars on the left Y axis and a
 * smoothed line on the right Y axis. createCombinedData turns two value lists into bar and line
 * data sets whose x positions are list indexes, so index i of each list lines up with label i of
 * the xAxisList given to styleChart. styleChart only configures axes, marker, gesture listener and
 * renderer and attaches no data, so the caller assigns chart.data afterwards. The private
 * formatter objects print bar values and both axes' labels with two decimals.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.flow

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler.loadBarlowTypeface
import com.soltetec.aidiagnosis.widget.histogram.CombinedView

/**
 * 流入流出图表配置助手
 *
 */
object FlowChartHelper {

    /**
     * Entry i of both lists gets x = i, and the two lengths are not compared, so a longer list
     * simply runs past the other. Bar colors come from the two arguments, while the line keeps the
     * fixed color set in createLineDataSet.
     */
    fun createCombinedData(yLeftList: List<Double>, yRightList: List<Double>, plusBarColor: Int, minusBarColor: Int): CombinedData {
        val combinedData = CombinedData().apply {
            setData(createBarData(yLeftList, plusBarColor = plusBarColor, minusBarColor = minusBarColor))
            setData(createLineData(yRightList, plusBarColor = plusBarColor, minusBarColor = minusBarColor))
        }
        return combinedData
    }

    private fun createBarData(value: List<Double>, plusBarColor: Int, minusBarColor: Int): BarData {
        val barEntries = arrayListOf<BarEntry>().apply {
            // Color is chosen per bar, and only y strictly above zero counts as positive: 1.2 gets
            // plusBarColor, while 0.0 and -3.4 both get minusBarColor.
            value.forEachIndexed { index, y ->
                add(BarEntry(index.toFloat(), y.toFloat()).apply { color = if (y > 0) plusBarColor else minusBarColor })
            }
        }

        val barDataSet = BarDataSet(barEntries, "").apply {
            valueTextSize = 10f
            isHighlightEnabled = false
            axisDependency = YAxis.AxisDependency.LEFT
            valueFormatter = BarValueFormatter
        }
        val barData = BarData().apply {
            addDataSet(barDataSet)
            // Width is in x units, where one unit separates neighbouring entries, and grows with
            // the count: 5 entries give 5 / 5 * 0.3 = 0.3, 20 entries give 1.2, and an empty list
            // gives 0.
            barWidth = barDataSet.entryCount / 5f * 0.3f
            // Value labels are off, so BarValueFormatter only takes effect if value drawing is
            // enabled later.
            setDrawValues(false)
        }
        return barData
    }

    /**
     * 柱状图值格式化器
     */
    private object BarValueFormatter : IValueFormatter {
        override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
            return NumberFormatUtil.formatTwoDecimals(value.toDouble())
        }
    }

    /**
     * 左 Y 轴格式化器
     */
    private object LeftAxisFormatter : IAxisValueFormatter {
        /**
         * Left-axis values are bar values that the caller has already divided by its unit, so only
         * two-decimal formatting happens here.
         */
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return NumberFormatUtil.formatTwoDecimals(value.toDouble())
        }
    }

    /**
     * 右 Y 轴格式化器
     */
    private object RightAxisFormatter : IAxisValueFormatter {
        /**
         * Right-axis values are the raw line values, shown at two decimals with no unit scaling.
         */
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return NumberFormatUtil.formatTwoDecimals(value.toDouble())
        }
    }

    private fun createLineData(value: List<Double>, plusBarColor: Int, minusBarColor: Int) =
        LineData().apply { addDataSet(createLineDataSet(value, "", plusBarColor, minusBarColor).apply { lineWidth = 1.5f }) }

    private fun createLineDataSet(value: List<Double>, label: String, plusBarColor: Int, minusBarColor: Int): LineDataSet {
        val entries = arrayListOf<Entry>().apply {
            // Each point takes its list index as x and the list value at that index as y.
            value.forEachIndexed { index, fl -> add(Entry(index.toFloat(), value[index].toFloat())) }
        }
        return LineDataSet(entries, label).apply {
            color = Color.parseColor("#1777ff")
            setCircleSize(1f)
            setDrawValues(false)
            valueTextSize = 10f
            axisDependency = YAxis.AxisDependency.RIGHT
            setDrawCircleHole(false)
            setDrawCircles(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            // A touch draws only a vertical line through the touched x, matching the marker, which
            // is looked up by x index.
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(true)
        }
    }

    fun styleChart(chart: CombinedView, xAxisList: List<String>, markerView: FlowMarkerView, listener: ChartTouchHandler, dataCount: Int) {

        // FlowMarkerView.getOffsetForDrawingAtPoint reads chartView for its right edge and
        // viewport, so the chart must be assigned before any highlight draws the marker.
        markerView.chartView = chart

        // X 轴
        chart.xAxis.apply {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            c0(true)
            a0(false)
            b0(false)
            z0(true)
            f0(1f)
            setLabelCount(2, true) // 强制显示两个标签
            i(10f)
            Z(false)
            // Maps axis value i to xAxisList[i]. The library formatter returns an empty string for
            // an index outside the list.
            setValueFormatter(IndexAxisValueFormatter(xAxisList))
            h(ContextCompat.getColor(chart.context, com.soltetec.aidiagnosis.R.color.color_999999))
            setTypeface(loadBarlowTypeface(chart.context))
            V(ContextCompat.getColor(chart.context, com.soltetec.aidiagnosis.R.color.color_eee))
        }

        // 左 Y 轴
        chart.axisLeft.apply {
            a0(false)
            c0(true)
            b0(true)
            // Forces exactly five evenly spaced labels between the axis minimum and maximum.
            setLabelCount(5, true)
            val lineColor = ContextCompat.getColor(chart.context, R.color.color_eee)
            o(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0f)
            i0(lineColor)
            V(lineColor)
            h(ContextCompat.getColor(chart.context, R.color.color_999999))
            setValueFormatter(LeftAxisFormatter)
            N0(true)
            S0(lineColor)
            T0(0.7f)
            setTypeface(loadBarlowTypeface(chart.context))
        }

        // Repeats the left-axis setup with RightAxisFormatter, but without the N0, S0 and T0 calls
        // and without the custom typeface.
        chart.axisRight.apply {
            a0(false)
            c0(true)
            b0(false)
            setLabelCount(5, true)
            val lineColor = ContextCompat.getColor(chart.context, R.color.color_eee)
            o(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0f)
            i0(lineColor)
            V(lineColor)
            h(ContextCompat.getColor(chart.context, R.color.color_999999))
            setValueFormatter(RightAxisFormatter)
        }

        // 描述
        chart.description.apply {
            setEnabled(false)
        }

        // 图例
        chart.legend.apply {
            setEnabled(false)
        }

        // 通用设置
        chart.apply {
            setScaleEnabled(false)
            setDrawBarShadow(false)
            setDrawValueAboveBar(true)
            marker = markerView
            onChartGestureListener = listener
            // Each styleChart call creates a new FundingFlowCombinedRenderer and puts it in place
            // of the chart's current renderer.
            renderer = FundingFlowCombinedRenderer(this, this.animator, this.viewPortHandler)
        }
    }
}
