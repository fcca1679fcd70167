/*
 * Builds the bar and line data for an evaluation chart and styles a CombinedView to display it.
 * createCombinedData sends the left-hand series to createBarData and the right-hand series to
 * createLineData. Both number their entries from x = 0, so bar i and line point i share a column.
 * setupChart is applied to the view separately: yesterdayIndex bounds the x range, yUnit scales
 * the left-axis labels, and the typeface comes from EvaluationChartStyler.loadBarlowTypeface.
 */
package com.soltetec.aidiagnosis.widget.evaluation.chart

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.interaction.ChartTouchHandler
import com.github.mikephil.charting.b.e_2
import com.github.mikephil.charting.b.g_2
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.g.k_2
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.widget.capitalview.funding.flow.FundingFlowCombinedRenderer
import com.soltetec.aidiagnosis.widget.evaluation.markview.EvaluationMarkerView
import com.soltetec.aidiagnosis.widget.histogram.CombinedView

object EvaluationChartFactory {

    /**
     * Never actually returns null. Each entry's x is its list index, kept by the counter i, and
     * every bar gets the same color.
     */
    fun createBarData(yList: List<Float>, color: Int): BarData? {
        val barEntries = ArrayList<BarEntry>()
        var i = 0
        yList.forEach {
            val barEntry = BarEntry(i.toFloat(), it)
            barEntry.color = color
            barEntries.add(barEntry)
            i++
        }
        val barDataSet = BarDataSet(barEntries, "")
        barDataSet.valueTextSize = 10f
        barDataSet.isHighlightEnabled = false
        // Bars follow the left axis and the line from createLineData follows the right axis, so
        // the two series are scaled independently.
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        barDataSet.valueFormatter = BarValueFormatter
        return BarData().apply {
            // Bar width grows with the entry count: 5 entries give 0.3 * 1 = 0.3, 10 entries give
            // 0.6, and an empty list gives 0.
            barWidth = 0.3f * (barDataSet.entryCount / 5f)
            addDataSet(barDataSet)
            setDrawValues(false)
        }
    }

    fun createCombinedData(
        yLeftList: List<Float>,
        yRightList: List<Float>,
        leftColor: Int,
        rightColor: Int
    ): CombinedData {
        return CombinedData().also {
            it.setData(createBarData(yLeftList, leftColor))
            it.setData(createLineData(yRightList, rightColor))
        }
    }

    fun createLineData(yList: List<Float>, color: Int): LineData? {
        val data = LineData()
        val entries: ArrayList<Entry> = ArrayList()
        // Each point's x is its index, which matches the bar positions from createBarData.
        yList.forEachIndexed { i, _ ->
            entries.add(Entry(i.toFloat(), yList[i].toFloat()))
        }
        LineDataSet(entries, "").apply {
            this.color = color
            setCircleSize(1.0f)
            setDrawValues(false)
            valueTextSize = 10f
            setAxisDependency(YAxis.AxisDependency.RIGHT)
            // Circles are off for any number of points, so the touched column is marked only by
            // the vertical highlight line.
            setDrawCircleHole(false)
            setDrawCircles(false)
            mode = LineDataSet.Mode.LINEAR
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(true)
            highLightColor = Color.parseColor("#C0C0C0")
            lineWidth = 1.5f
        }.also {
            data.addDataSet(it)
        }
        return data
    }

    fun setupChart(
        chart: CombinedView,
        xAxisList: List<String>,
        markerView: EvaluationMarkerView,
        listener: ChartTouchHandler,
        yesterdayIndex: Int,
        yUnit: Long
    ) {
        // The marker gets a reference to the chart before it is installed as the chart's marker
        // further down.
        markerView.chartView = chart
        with(chart.xAxis) {
            y0(XAxis.XAxisPosition.BOTTOM)
            c0(true)
            a0(false)
            b0(false)
            z0(true)
            f0(1f)
            l0(5)
            i(10f)
            // These bounds sit half a unit outside the entry positions. For example,
            // yesterdayIndex 5 gives -0.5 and 4.5, which enclose x = 0 to 4.
            Y(-0.5f)
            X(yesterdayIndex - 0.5f)
            p0(com.github.mikephil.charting.b.h_2(xAxisList))
            h(ContextCompat.getColor(chart.context, com.soltetec.aidiagnosis.R.color.color_999999))
            // Each axis call loads a new Typeface from the asset file.
            j(EvaluationChartStyler.loadBarlowTypeface(chart.context))
            V(ContextCompat.getColor(chart.context, com.soltetec.aidiagnosis.R.color.color_eee))
        }
        with(chart.axisLeft) {
            a0(false)
            c0(true)
            b0(true)
            m0(5, true)
            val colorId = ContextCompat.getColor(chart.context, R.color.color_eee)
            o(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0.0f)
            i0(colorId)
            V(colorId)
            h(ContextCompat.getColor(chart.context, R.color.color_999999))
            j(EvaluationChartStyler.loadBarlowTypeface(chart.context))
            p0(object : e_2 {
                override fun a(
                    value: Float,
                    axis: com.github.mikephil.charting.components.AxisBase?
                ): String {
                    // Left-axis values are divided by yUnit before being formatted to two
                    // decimals, e.g. 25000 with yUnit 10000 becomes 2.5.
                    return NumberFormatUtil.formatTwoDecimals((value / yUnit).toDouble())
                }
            })
            N0(true)
            S0(ContextCompat.getColor(chart.context, R.color.color_eee))
            T0(0.7f)
        }
        with(chart.axisRight) {
            a0(false)
            c0(true)
            b0(false)
            m0(5, true)
            val colorId = ContextCompat.getColor(chart.context, R.color.color_eee)
            o(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0.0f)
            i0(colorId)
            V(colorId)
            h(ContextCompat.getColor(chart.context, R.color.color_999999))
            j(EvaluationChartStyler.loadBarlowTypeface(chart.context))
            // Unlike the left axis, right-axis labels are formatted without dividing by yUnit.
            p0(AxisValueFormatter)
        }
        with(chart) {
            description.g(false)
            legend.g(false)
            setScaleEnabled(false)
            setDrawBarShadow(false)
            setDrawValueAboveBar(true)
            marker = markerView
            setOnChartGestureListener(listener)
            // Replaces the default renderer with FundingFlowCombinedRenderer, which is built from
            // this chart's own animator and viewPortHandler.
            renderer = FundingFlowCombinedRenderer(this, animator, viewPortHandler)
        }
    }

    private object BarValueFormatter : g_2 {
        override fun b(
            value: Float,
            entry: Entry,
            dataSetIndex: Int,
            viewPortHandler: k_2
        ): String {
            return NumberFormatUtil.formatTwoDecimals(value.toDouble())
        }
    }

    private object AxisValueFormatter : e_2 {
        override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
            return NumberFormatUtil.formatTwoDecimals(value.toDouble())
        }
    }

}
