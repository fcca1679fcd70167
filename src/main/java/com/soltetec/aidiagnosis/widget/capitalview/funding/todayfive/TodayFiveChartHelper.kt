/*
 * Builds and styles the bar charts for the funding view. The two data-set builders turn a list of
 * doubles into one bar per list position and colour each bar by the sign of its value.
 * styleBarChart separately configures a BarChart's axes, marker, gesture listener and renderer.
 * Bar value labels and left-axis labels both go through NumberFormatUtil.formatTwoDecimals, while
 * the x-axis labels come from the formatter the caller passes in.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.todayfive

import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.widget.capitalview.funding.flow.FlowChartRenderer
import com.soltetec.aidiagnosis.widget.chart.LabelAxisFormatter
import com.soltetec.aidiagnosis.widget.chart.SelectableBarDataSet
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler

object TodayFiveChartHelper {

    /**
     * Formats bar value labels for createColoredBarDataSet; entry, index and view port are
     * ignored, and only the float value is widened to Double and formatted.
     */
    private object BarValueFormatter : IValueFormatter {
        override fun getFormattedValue(value: Float, entry: Entry?, index: Int, viewPortHandler: ViewPortHandler?): String {
            return NumberFormatUtil.formatTwoDecimals(value.toDouble())
        }
    }

    /**
     * Same two-decimal formatting as BarValueFormatter, but this object is the one
     * createBarDataSet attaches.
     */
    private object BarValueFormatterAlt : IValueFormatter {
        override fun getFormattedValue(value: Float, entry: Entry?, index: Int, viewPortHandler: ViewPortHandler?): String {
            return NumberFormatUtil.formatTwoDecimals(value.toDouble())
        }
    }

    /**
     * Formats the left-axis tick labels with the same two-decimal formatting as the bar values.
     */
    private object AxisValueFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return NumberFormatUtil.formatTwoDecimals(value.toDouble())
        }
    }

    /**
     * Each value becomes a BarEntry whose x is its position in yList, so x runs from 0 to size-1,
     * and a value of exactly 0.0 takes colorPositive. For [1.5, -0.2, 0.0] this gives entries
     * (0,1.5), (1,-0.2) and (2,0.0) with colours positive, negative and positive. An empty list
     * gives an empty data set.
     */
    @JvmStatic
    fun createColoredBarDataSet(
        yList: List<Double>,
        colorPositive: Int,
        colorNegative: Int
    ): BarDataSet? {
        val colorList = ArrayList<Int>()
        val barEntryList = ArrayList<BarEntry>()
        var index = 0
        for (value in yList) {
            barEntryList.add(BarEntry(index.toFloat(), value.toFloat()))
            colorList.add(if (value >= 0.0) colorPositive else colorNegative)
            index++
        }
        // colors is filled in the same order as the entries, so the i-th bar takes the i-th
        // colour.
        return SelectableBarDataSet(barEntryList, "").apply {
            colors = colorList
            // Selection is turned off here, while createBarDataSet keeps the SelectableBarDataSet
            // default; apart from the formatter object, this is the only difference between the
            // two builders.
            setSelectable(false)
            valueTextSize = 10f
            axisDependency = YAxis.AxisDependency.LEFT
            valueFormatter = BarValueFormatter
        }
    }

    /**
     * Builds the same sign-coloured bars as createColoredBarDataSet, with x taken from list
     * position, but does not call setSelectable.
     */
    @JvmStatic
    fun createBarDataSet(yList: List<Double>, colorPositive: Int, colorNegative: Int): BarDataSet? {
        val colorList = ArrayList<Int>()
        val barEntryList = ArrayList<BarEntry>()
        var index = 0
        for (value in yList) {
            barEntryList.add(BarEntry(index.toFloat(), value.toFloat()))
            colorList.add(if (value >= 0.0) colorPositive else colorNegative)
            index++
        }
        return SelectableBarDataSet(barEntryList, "").apply {
            colors = colorList
            valueTextSize = 10f
            axisDependency = YAxis.AxisDependency.LEFT
            valueFormatter = BarValueFormatterAlt
        }
    }

    /**
     * Binds the marker to the chart and puts x labels at the bottom through xAxisFormatter. The
     * left axis gets five labels, a dashed grid and a zero line, and the right axis, legend and
     * description are hidden. Scaling is turned off, and FlowChartRenderer replaces the chart's
     * renderer.
     */
    @JvmStatic
    fun styleBarChart(
        chart: BarChart,
        markerView: TodayMarkerView,
        listener: ChartTouchHandler,
        xAxisFormatter: LabelAxisFormatter
    ) {
        // Gives the marker a reference to this chart before it is attached as chart.marker further
        // down.
        markerView.chartView = chart
        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawLabels(true)
            setDrawAxisLine(false)
            setDrawGridLines(false)
            z0(true)
            // Granularity 1 keeps x labels on whole numbers, matching the integer x values the
            // data-set builders assign.
            granularity = 1f
            labelCount = 4
            textSize = 10f
            valueFormatter = xAxisFormatter
            textColor = ContextCompat.getColor(chart.context, com.soltetec.aidiagnosis.R.color.color_999999)
            axisLineColor = ContextCompat.getColor(chart.context, com.soltetec.aidiagnosis.R.color.color_eee)
        }
        chart.axisLeft.apply {
            setDrawAxisLine(false)
            setDrawLabels(true)
            setDrawGridLines(true)
            // The true flag forces exactly five evenly spaced labels from the axis minimum to the
            // maximum.
            setLabelCount(5, true)
            val gridColor = ContextCompat.getColor(chart.context, R.color.color_eee)
            // Dashes are 2dp long with 2dp gaps and zero phase; the same grid colour is reused for
            // the grid, the axis line and the zero line.
            enableGridDashedLine(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0f)
            setGridColor(gridColor)
            axisLineColor = gridColor
            textColor = ContextCompat.getColor(chart.context, R.color.color_999999)
            valueFormatter = AxisValueFormatter
            typeface = EvaluationChartStyler.loadBarlowTypeface(chart.context)
            // Draws a line at y=0 so positive and negative bars share a visible baseline.
            setDrawZeroLine(true)
            zeroLineColor = gridColor
            zeroLineWidth = 0.7f
        }
        chart.axisRight.apply {
            setDrawLabels(false)
            setDrawAxisLine(false)
            setDrawGridLines(false)
        }
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.setScaleEnabled(false)
        chart.setDrawBarShadow(false)
        // Value labels are drawn beyond the end of each bar rather than inside it.
        chart.setDrawValueAboveBar(true)
        chart.marker = markerView
        chart.onChartGestureListener = listener
        // The new renderer is built from the chart's own animator and view port handler, so it
        // draws with the same animation and viewport state.
        chart.renderer = FlowChartRenderer(
            chart, chart.animator, chart.viewPortHandler
        )
    }
}
