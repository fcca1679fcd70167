/*
 * Applies one shared look to a line chart. The marker is wired to the chart in both directions,
 * and the description, pinch scaling and tap highlighting are turned off. The caller's handler
 * receives the chart's gestures. The x axis and both y axes get the same grid color, gray text,
 * the Barlow typeface and exactly five labels, and the y axes format their values through
 * NumberFormatUtils. The object keeps no state; every setting is stored on the chart that is
 * passed in.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost.value

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.utils.Utils
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler
import com.soltetec.newstar.base.utils.NumberFormatUtils

object CostChartStyler {

/**
 * @desc LineChart 统一样式配置：标记、坐标轴、图例外观及手势监听。
 */
@JvmStatic fun applyChartStyle(
    chart: LineChart,
    marker: MarkerView,
    listener: ChartTouchHandler,
    rightAxisEnabled: Boolean
) {
    // The marker gets the chart reference before it is attached, because MarkerView uses that
    // reference to keep itself inside the chart's bounds when it is drawn near an edge.
    marker.chartView = chart
    chart.marker = marker
    chart.description.isEnabled = false
    chart.setBackgroundColor(Color.WHITE)
    // Only visibility depends on the flag: the right axis is still styled below when it is
    // disabled.
    chart.axisRight.isEnabled = rightAxisEnabled
    // With tap highlighting off, a tap does not place the marker, so the marker shows only for
    // highlights set by other means.
    chart.isHighlightPerTapEnabled = false
    chart.xAxis.w0(true)
    chart.setDrawBorders(false)
    chart.setScaleEnabled(false)
    chart.onChartGestureListener = listener

    val xAxis = chart.xAxis
    xAxis.b0(false)
    xAxis.a0(true)
    xAxis.V(ContextCompat.getColor(chart.context, R.color.color_eee))
    xAxis.W(0.5f)
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    xAxis.z0(true)
    xAxis.l0(5)
    xAxis.F()
    // Forcing the count spreads five labels evenly across the axis range instead of placing them
    // at rounded steps, which matches the at most five year labels that DateLabelUtils builds.
    xAxis.setLabelCount(5, true)
    xAxis.i(10f)
    xAxis.textColor = ContextCompat.getColor(chart.context, R.color.color_999999)
    xAxis.typeface = EvaluationChartStyler.loadBarlowTypeface(chart.context)

    val axisLeft = chart.axisLeft
    axisLeft.b0(true)
    axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
    axisLeft.a0(false)
    axisLeft.o(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0f)
    axisLeft.j0(0.5f)
    axisLeft.i0(ContextCompat.getColor(chart.context, R.color.color_eee))
    axisLeft.V(ContextCompat.getColor(chart.context, R.color.color_eee))
    axisLeft.W(0.5f)
    axisLeft.i(10f)
    axisLeft.c0(true)
    // With the count forced, a range from 0 to 1 gets labels at 0, 0.25, 0.5, 0.75 and 1, each
    // passed through the formatter below.
    axisLeft.setLabelCount(5, true)
    axisLeft.textColor = ContextCompat.getColor(chart.context, R.color.color_999999)
    axisLeft.i(10f)
    axisLeft.typeface = EvaluationChartStyler.loadBarlowTypeface(chart.context)
    // 左 Y 轴刻度格式
    axisLeft.setValueFormatter { value, _ -> NumberFormatUtils.formatFloatTwoDecimals(value) }

    val axisRight = chart.axisRight
    axisRight.b0(false)
    axisRight.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
    axisRight.a0(false)
    axisRight.V(ContextCompat.getColor(chart.context, R.color.color_eee))
    axisRight.W(0.5f)
    axisRight.i(10f)
    axisRight.c0(true)
    axisRight.setLabelCount(5, true)
    axisRight.textColor = ContextCompat.getColor(chart.context, R.color.color_999999)
    axisRight.i(10f)
    axisRight.typeface = EvaluationChartStyler.loadBarlowTypeface(chart.context)
    // 右 Y 轴刻度格式
    axisRight.setValueFormatter { value, _ -> NumberFormatUtils.formatFloatTwoDecimals(value) }

    val legend = chart.legend
    // No legend shape is drawn and the text is white, the same color as the background set above,
    // so legend entries do not show on the chart.
    legend.form = Legend.LegendForm.NONE
    legend.textColor = Color.WHITE
}

}
