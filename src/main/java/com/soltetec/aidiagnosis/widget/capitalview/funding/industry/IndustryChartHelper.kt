/*
 * Builds the two bar data sets for the industry funding chart and styles the BarChart that shows
 * them, with one series following the left axis and one the right. createLeftDataSet and
 * createRightDataSet turn a list of values into entries at x = 0, 1, 2, …, each colored by its
 * sign and given the matching bar value formatter. configureChart sets up the X axis, both Y axes,
 * the marker and the gesture listener on the chart. The helper holds no state of its own, so every
 * call works only on the arguments it is given.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.industry

import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.Utils
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.widget.chart.LabelAxisFormatter
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler

/**
 * 图表配置与工具方法
 */
object IndustryChartHelper {

    /**
     * 创建左轴数据集
     */
    @JvmStatic
    fun createLeftDataSet(
        yLeftList: List<Double>,
        positiveColor: Int,
        negativeColor: Int
    ): BarDataSet {
        // Each value becomes one bar whose x is its position in the list, so the first value sits
        // at x = 0 and the fourth at x = 3; an empty list gives a data set with no entries.
        val entries = ArrayList<BarEntry>()
        var index = 0
        for (yLeft in yLeftList) {
            val entry = BarEntry(index.toFloat(), yLeft.toFloat())
            entries.add(entry)
            // Zero counts as positive: 0.0 gets positiveColor, and only values below zero get
            // negativeColor.
            if (yLeft >= 0) {
                entry.color = positiveColor
            } else {
                entry.color = negativeColor
            }
            index++
        }
        val barDataSet = BarDataSet(entries, "")
        barDataSet.valueTextSize = 10f
        // Tying the set to the left axis makes its bars scale against the left axis set up in
        // configureChart, and LeftBarFormatter renders each bar's value text.
        barDataSet.axisDependency = YAxis.AxisDependency.LEFT
        barDataSet.valueFormatter = LeftBarFormatter
        return barDataSet
    }

    /**
     * 创建右轴数据集
     */
    @JvmStatic
    fun createRightDataSet(
        yRightList: List<Double>,
        positiveColor: Int,
        negativeColor: Int
    ): BarDataSet {
        // Built the same way as in createLeftDataSet; the only differences are that this set
        // follows the right axis and uses RightBarFormatter.
        val entries = ArrayList<BarEntry>()
        var index = 0
        for (yRight in yRightList) {
            val entry = BarEntry(index.toFloat(), yRight.toFloat())
            entries.add(entry)
            if (yRight >= 0) {
                entry.color = positiveColor
            } else {
                entry.color = negativeColor
            }
            index++
        }
        val barDataSet = BarDataSet(entries, "")
        barDataSet.valueTextSize = 10f
        barDataSet.axisDependency = YAxis.AxisDependency.RIGHT
        barDataSet.valueFormatter = RightBarFormatter
        return barDataSet
    }

    /**
     * 统一配置图表
     */
    @JvmStatic
    fun configureChart(
        chart: BarChart?,
        markerView: IndustryMarkerView?,
        listener: ChartTouchHandler,
        maxLeft: Double,
        maxRight: Double,
        xAisFormatter: LabelAxisFormatter
    ) {
        // With no chart nothing is configured, not even the marker link below.
        if (chart == null) return

        // 关联 MarkerView 与图表
        markerView?.setChartView(chart)

        // 配置X轴
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.c0(true)
        xAxis.a0(false)
        xAxis.b0(false)
        xAxis.z0(true)
        xAxis.f0(1f)
        xAxis.setLabelCount(2, true)
        xAxis.i(10f)
        xAisFormatter.setCenterAxisLabels(true)
        xAxis.valueFormatter = xAisFormatter
        xAxis.h(ContextCompat.getColor(chart.context, R.color.color_999999))
        xAxis.V(ContextCompat.getColor(chart.context, R.color.color_eee))
        xAxis.j(EvaluationChartStyler.loadBarlowTypeface(chart.context))

        // 配置左轴
        val leftAxis = chart.axisLeft
        leftAxis.a0(false)
        leftAxis.c0(true)
        leftAxis.b0(true)
        leftAxis.setLabelCount(5, true)
        // grayColor is read once and reused by the right-axis block further down, so that block
        // depends on this assignment coming first.
        val grayColor = ContextCompat.getColor(chart.context, R.color.color_eee)
        leftAxis.o(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0f)
        leftAxis.i0(grayColor)
        leftAxis.V(grayColor)
        leftAxis.h(ContextCompat.getColor(chart.context, R.color.color_999999))
        // 左轴范围以 0 为中心对称
        if (maxLeft<0) {
            leftAxis.Y(maxLeft.toFloat())
            leftAxis.X(-1 * maxLeft.toFloat())
        } else {
            leftAxis.Y(-1 * maxLeft.toFloat())
            leftAxis.X(maxLeft.toFloat())
        }
        leftAxis.valueFormatter = LeftAxisFormatter
        leftAxis.N0(true)
        leftAxis.S0(grayColor)
        leftAxis.T0(0.7f)

        leftAxis.j(EvaluationChartStyler.loadBarlowTypeface(chart.context))

        // 配置右轴
        val rightAxis = chart.axisRight
        rightAxis.a0(false)
        rightAxis.c0(true)
        rightAxis.b0(false)
        // 右轴范围以 0 为中心对称
        if (maxRight<0) {
            rightAxis.Y(maxRight.toFloat())
            rightAxis.X(-1 * maxRight.toFloat())
        } else {
            rightAxis.Y(-1 * maxRight.toFloat())
            rightAxis.X(maxRight.toFloat())
        }
        rightAxis.setLabelCount(5, true)
        rightAxis.o(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0f)
        rightAxis.i0(grayColor)
        rightAxis.V(grayColor)
        rightAxis.h(ContextCompat.getColor(chart.context, R.color.color_999999))
        rightAxis.valueFormatter = RightAxisFormatter

        // Description and legend are hidden, and scaling is switched off so the user cannot change
        // the chart's scale.
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.setScaleEnabled(false)

        // 设置标记视图
        chart.marker = markerView

        // Because listener is a ChartTouchHandler that is assigned as the chart's gesture
        // listener, it receives this chart's touch gesture callbacks.
        chart.onChartGestureListener = listener
    }
}
