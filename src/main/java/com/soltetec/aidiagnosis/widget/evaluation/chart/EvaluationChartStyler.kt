/*
 * Builds bar and line data for an evaluation chart, styles a CombinedView to show it, and provides
 * the Barlow typeface that EvaluationChartFactory also loads. createBarData and createLineData
 * both number entries from x = 0 and attach their series to the left axis. As a result, bars and
 * line share one vertical scale when createCombinedData joins them. setupChart uses entriesSize to
 * bound the x range. The left and right axes each get their own label formatter, and neither
 * divides values by a unit.
 */
package com.soltetec.aidiagnosis.widget.evaluation.chart

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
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

/**
 * 评价页面图表样式构建器
 */
object EvaluationChartStyler {

    /**
     * Creates a new Typeface from the app assets on every call, so setupChart loads it twice. If
     * the asset file is missing, createFromAsset throws.
     */
    fun loadBarlowTypeface(context: Context): Typeface {
        return Typeface.createFromAsset(context.assets, "Barlow-Medium.ttf")
    }

    /**
     * Returns a BarData with one data set that is never null. Each x is the list index, all bars
     * share one color, and the width is 0.3 per 5 entries, e.g. 15 entries give 0.9.
     */
    fun createBarData(yList: List<Float>, color: Int): BarData? {
        val barEntries = arrayListOf<BarEntry>()
        yList.forEachIndexed { index, value ->
            barEntries.add(BarEntry(index.toFloat(), value).apply { this.color = color })
        }
        val barDataSet = BarDataSet(barEntries, "").apply {
            valueTextSize = 10f
            isHighlightEnabled = false
            // The line data set in createLineData is also tied to the left axis, whereas
            // EvaluationChartFactory puts its line on the right axis.
            setAxisDependency(YAxis.AxisDependency.LEFT)
            valueFormatter = CompactBarValueFormatter
        }
        return BarData().apply {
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

    /**
     * Returns a LineData holding a single data set, never null despite the return type; each
     * point's x is its index in yList.
     */
    fun createLineData(yList: List<Float>, color: Int): LineData? {
        val data = LineData()
        val entries = arrayListOf<Entry>()
        yList.forEachIndexed { i, _ ->
            entries.add(Entry(i.toFloat(), yList[i]))
        }
        LineDataSet(entries, "").apply {
            this.color = color
            setCircleSize(1.0f)
            setDrawValues(false)
            valueTextSize = 10f
            setAxisDependency(YAxis.AxisDependency.LEFT)
            // a lone point is drawn as a circle, otherwise circles are hidden
            val singlePoint = entries.size <= 1
            setDrawCircleHole(singlePoint)
            setDrawCircles(singlePoint)
            // Circle color, white hole and 3f radius are always set, but they only show when
            // singlePoint is true. One value draws a single circle with a white center, two or
            // more values draw none, and an empty list turns circles on for a data set with no
            // points.
            setCircleColor(color)
            setCircleColorHole(Color.WHITE)
            circleRadius = 3f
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
        xAxisList: List<String>?,
        markerView: EvaluationMarkerView,
        listener: ChartTouchHandler,
        entriesSize: Int,
        yesterdayIndex: Int?,
        yUnit: Double?
    ) {
        markerView.chartView = chart
        with(chart.xAxis) {
            y0(XAxis.XAxisPosition.BOTTOM)
            c0(true)
            a0(false)
            b0(false)
            z0(true)
            f0(1f)
            l0(5)
            j(loadBarlowTypeface(chart.context))
            i(10f)
            Y(-0.5f)
            // The bounds sit half a unit beyond the entry positions: entriesSize 6 gives -0.5 and
            // 5.5, which enclose x = 0 to 5.
            X(entriesSize - 0.5f)
            p0(com.github.mikephil.charting.b.h_2(xAxisList))
            h(ContextCompat.getColor(chart.context, com.soltetec.aidiagnosis.R.color.color_999999))
            V(ContextCompat.getColor(chart.context, com.soltetec.aidiagnosis.R.color.color_eee))
        }
        with(chart.axisLeft) {
            a0(false)
            c0(true)
            b0(true)
            m0(5, true)
            j(loadBarlowTypeface(chart.context))
            val colorId = ContextCompat.getColor(chart.context, R.color.color_eee)
            o(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0.0f)
            i0(colorId)
            V(colorId)
            h(ContextCompat.getColor(chart.context, R.color.color_999999))
            // Left-axis labels are formatted to two decimals as they are, with no unit division.
            p0(CompactAxisFormatter)
            N0(true)
            S0(ContextCompat.getColor(chart.context, R.color.color_eee))
            T0(0.7f)
        }
        with(chart.axisRight) {
            a0(false)
            c0(false)
            b0(false)
            m0(5, true)
            val colorId = ContextCompat.getColor(chart.context, R.color.color_eee)
            o(Utils.convertDpToPixel(2f), Utils.convertDpToPixel(2f), 0.0f)
            i0(colorId)
            V(colorId)
            // The right axis has its own formatter object, which produces the same two-decimal
            // text as CompactAxisFormatter.
            p0(CompactRightAxisFormatter)
        }
        with(chart) {
            description.g(false)
            legend.g(false)
            setScaleEnabled(false)
            setDrawBarShadow(false)
            setDrawValueAboveBar(true)
            marker = markerView
            setOnChartGestureListener(listener)

            // Once all axis settings are applied, the default renderer is replaced with
            // FundingFlowCombinedRenderer, built from this chart's animator and viewPortHandler.
            renderer = FundingFlowCombinedRenderer(this, animator, viewPortHandler)
        }
    }

    /**
     * Formats each bar value to two decimals; entry, dataSetIndex and viewPortHandler are not
     * used.
     */
    private object CompactBarValueFormatter : g_2 {
        override fun b(
            value: Float,
            entry: Entry,
            dataSetIndex: Int,
            viewPortHandler: k_2
        ): String {
            return NumberFormatUtil.formatTwoDecimals(value.toDouble())
        }
    }

    private object CompactAxisFormatter : e_2 {
        override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
            return NumberFormatUtil.formatTwoDecimals(value.toDouble())
        }
    }

    private object CompactRightAxisFormatter : e_2 {
        override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
            return NumberFormatUtil.formatTwoDecimals(value.toDouble())
        }
    }
}
