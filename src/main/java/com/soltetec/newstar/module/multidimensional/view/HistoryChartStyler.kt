/*
 * Styles an MPAndroidChart LineChart for a performance-history view and fills it with one line of
 * Performance rates. styleChart sets chart-level switches and replaces the right-axis renderer
 * with a ColoredYAxisRenderer. It then configures both axes and finishes with setupLegend.
 * bindChartData installs an x-axis label formatter bound to the given list, then either refreshes
 * the existing first data set or builds a new one. Both the formatter and the entries use the list
 * index as the x value, so labels and points line up by position.
 */
package com.soltetec.newstar.module.multidimensional.view

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.e_2
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.soltetec.aidiagnosis.util.DateUtils2
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.widget.histogram.ColoredYAxisRenderer
import com.soltetec.android.kotlin.ext.getDrawableCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.DateFormatUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.multidimensional.Performance

object HistoryChartStyler {

    /**
     * Sets only appearance and interaction flags; it adds no data and no x-axis value formatter,
     * which bindChartData installs.
     */
    fun styleChart(chart: LineChart) {
        chart.description.apply {
            g(false)
        }

        // Scaling and touch are both turned off, so the chart is display-only; tap highlighting is
        // also disabled further down.
        chart.setScaleEnabled(false)
        chart.setBackgroundColor(Color.WHITE)
        chart.setTouchEnabled(false)
        chart.axisLeft.apply {
            g(true)
        }
        chart.axisRight.apply {
            g(false)
        }

        // Each call to styleChart creates a new renderer tied to this chart and its context.
        chart.rendererRightYAxis = ColoredYAxisRenderer(
            context = chart.context,
            chart = chart
        )

        chart.setHighlightPerTapEnabled(false) //设置是否可以通过点击高亮显示
        chart.setDrawBorders(false)


        chart.xAxis.apply {
            i(10f)
            b0(false)
            a0(false)
            z0(true)
            V(ContextCompat.getColor(chart.context, com.soltetec.newstar.R.color.color_eee))
            W(0.5f)
            y0(XAxis.XAxisPosition.BOTTOM)
            w0(true)
            h(ContextCompat.getColor(chart.context, com.soltetec.newstar.R.color.color_666666))
            i(8f)
            c0(true)
            m0(2, true)
        }

        chart.axisLeft.apply {
            b0(true)
            m0(5, true)
            P0(0f)
            O0(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            a0(true)
            b0(true)
            V(ContextCompat.getColor(chart.context, R.color.color_eee))
            c0(true)
            W(0.5f)
            k0(0.5f)
            h(ContextCompat.getColor(chart.context, R.color.color_999999))
            h0(ContextCompat.getColor(chart.context, R.color.color_eee))
            i(10f)
            p0(PercentAxisFormatter)
        }
        setupLegend(chart)
    }

    /**
     * 设置图例的样式
     */
    fun setupLegend(chart: LineChart) {
        chart.legend.apply {
            K(e_2.c_2.NONE)
            h(Color.WHITE)
        }
    }


    /**
     * A null chart is ignored. Points use x = list index and y = performance.rate(), so three
     * items give points at x 0, 1 and 2.
     */
    fun bindChartData(chart: LineChart?, data: List<Performance>) {
        if (chart == null) return

        val color = ContextCompat.getColor(chart.context, R.color.color_409A)
        val entries = mutableListOf<Entry>()

        // The formatter captures data, so labels always come from the list of the latest bind.
        // value is truncated toward zero, so 1.9 labels item 1 and -0.5 also maps to item 0.
        // Indices outside 0 until data.size get an empty label. tradingDay is parsed to millis and
        // reformatted with the short slash pattern.
        chart.xAxis.p0(object : com.github.mikephil.charting.b.e_2 {
            override fun a(
                value: Float,
                axis: com.github.mikephil.charting.components.AxisBase?
            ): String {
                val index = value.toInt()
                return if (index >= 0 && index < data.size) {
                    val performance = data[index]
                    val timestamp = DateUtils2.parseDateToMillis(performance.tradingDay)
                    TimeFormatter.formatWithFormat(
                        timestamp,
                        DateFormatUtils.shortSlashDateFormat
                    )
                } else {
                    ""
                }
            }
        })
        data.forEachIndexed { index, performance ->
            entries.add(Entry(index.toFloat(), performance.rate()))
        }

        // If the chart already holds a data set, only the values of the first one are swapped and
        // the data and chart are told to refresh. Colour, fill and axis dependency from the first
        // bind are kept. This path assumes that set is a LineDataSet.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            ((chart.data.getDataSetByIndex(0)) as LineDataSet).values = entries
            chart.data.notifyDataChanged()

            chart.F()
            chart.invalidate()

        } else {

            // First bind: a single unlabelled line on the right axis, drawn without circles or
            // values, and filled with history_chart_bg at fillAlpha 50 out of 255.
            val dataSet = LineDataSet(entries, "").apply {
                axisDependency = YAxis.AxisDependency.RIGHT
                this.color = color
                lineWidth = 1f
                mode = LineDataSet.Mode.LINEAR
                setDrawCircleHole(false)
                setDrawCircles(false)
                setDrawFilled(true)
                fillDrawable =
                    getDrawableCompat(chart.context, R.drawable.history_chart_bg)
                fillAlpha = 50
                setDrawHorizontalHighlightIndicator(false)
            }

            val lineData = LineData(dataSet).apply {
                setDrawValues(false)
            }
            chart.setNoDataText("暂无数据")
            chart.data = lineData
            chart.invalidate()
        }


    }

    /**
     * Left-axis labels: the value goes through NumberFormatUtil.formatTwoDecimals and a percent
     * sign is appended, so the axis reads as rates in percent.
     */
    private object PercentAxisFormatter :
        com.github.mikephil.charting.b.e_2 {
        override fun a(
            value: Float,
            axis: com.github.mikephil.charting.components.AxisBase?
        ): String = NumberFormatUtil
            .formatTwoDecimals(value.toDouble()) + "%"
    }

}
