/*
 * Extension functions that give the project's line charts and grouped bar chart a fixed style and
 * then load data into them. Each one switches off the description and legend, disables scaling,
 * and sets up the x axis, left axis and right axis in turn. It ends with setData followed by
 * invalidate. X-axis text comes from an inline formatter that truncates the axis value to an index
 * into the caller's label list, so label i appears at x position i. Y-axis text comes from the
 * shared formatter objects or from a formatter that divides by a unit.
 */
package com.soltetec.aidiagnosis.util

import android.graphics.Color
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.b.e_2
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.LineData
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler
import com.soltetec.aidiagnosis.widget.histogram.DrawOvalLineChart
import com.soltetec.aidiagnosis.widget.histogram.GroupBarChart
import com.soltetec.aidiagnosis.widget.histogram.StringArrayAxisFormatter
import com.soltetec.newstar.base.format.DateFormatUtils
import com.soltetec.newstar.base.utils.DateUtils2

/**
 * Styles a history line chart whose x labels are date strings and whose left axis shows
 * percentages. Both visible axes use the typeface loaded by EvaluationChartStyler.
 */
fun DrawOvalLineChart.doHistoryIncomeRender(
    lineData: LineData,
    labelList: List<String>
) {
    // Parsed once, so that all three axes share the same grid and line colour values.
    val gridLineColor = Color.parseColor("#F3F3F3")
    val labelTextColor = Color.parseColor("#666666")

    description.g(false)

    // Turns off zooming on both axes.
    setScaleEnabled(false)
    legend.g(false)
    i(500, Easing.EasingOption.Linear)
    setMinOffset(0f)
    G(6f, 10f, 12f, 10f)

    xAxis.apply {
        m0(2, true)
        a0(false)
        b0(false)
        c0(true)
        V(gridLineColor)
        W(0.8f)
        y0(XAxis.XAxisPosition.BOTTOM)
        z0(true)
        Y(0f)
        i(8f)
        h(labelTextColor)
        // Inside apply the receiver is the axis, so the chart's context is reached through the
        // labeled this. The typeface is loaded again for each axis that uses it.
        j(EvaluationChartStyler.loadBarlowTypeface(this@doHistoryIncomeRender.context))
        p0(object : e_2 {
            override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
                // Values 2.0 and 2.9 both show labelList[2]. An index below 0, or at or past the
                // size, shows empty text. Otherwise the label string is parsed to milliseconds and
                // formatted again with shortSlashDateFormat.
                val index = value.toInt()
                return if (index < labelList.size && index >= 0) {
                    DateFormatUtils.formatOrDash(DateUtils2.parseDateToMillis(labelList[index]), DateFormatUtils.shortSlashDateFormat)
                } else {
                    ""
                }
            }
        })
        w0(true)
    }

    // --- 配置Y轴（左侧）---
    axisLeft.apply {
        m0(5, true)
        P0(0f)
        b0(true)
        a0(true)
        V(gridLineColor)
        W(0.8f)
        c0(true)
        h0(gridLineColor)
        k0(0.8f)
        i(8f)
        h(labelTextColor)
        j(EvaluationChartStyler.loadBarlowTypeface(this@doHistoryIncomeRender.context))
        // Left-axis values get two decimals plus a percent sign, and are not multiplied first.
        p0(PercentAxisFormatter)
    }

    // --- 配置Y轴（右侧）---
    axisRight.apply {
        b0(false)
        a0(true)
        P0(0f)
        V(gridLineColor)
        W(0.8f)
        c0(false)
    }


    // Data is set only after every axis is configured, and invalidate then redraws the chart.
    setData(lineData)
    // 刷新
    invalidate()
}

/**
 * Styles a line chart with compact date labels, hides the right axis, and gives the left axis
 * plain two-decimal values.
 */
fun DrawOvalLineChart.doRender(
    lineData: LineData,
    labelList: List<String>
) {
    description.g(false)
    setScaleEnabled(false)
    legend.g(false)
    i(500, Easing.EasingOption.Linear)
    xAxis.apply {
        m0(2, true)
        a0(true)
        b0(false)
        c0(true)
        V(Color.parseColor("#EEEEEE"))
        W(0.5f)
        y0(XAxis.XAxisPosition.BOTTOM)
        z0(true)
        Y(0f)
        i(10f)
        h(Color.parseColor("#999999"))
        p0(object : e_2 {
            override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {

                // An index at or past labelList.size shows empty text. Otherwise the label is
                // converted from compactDatePattern to shortDatePattern.
                val index = value.toInt()
                return if (index < labelList.size) {
                    DateUtils2.reformatDate(
                        labelList[index],
                        DateUtils2.compactDatePattern,
                        DateUtils2.shortDatePattern
                    )
                } else {
                    ""
                }
            }
        })
    }

    axisRight.g(false)
    axisLeft.apply {
        m0(5, true)
        b0(true)
        a0(false)
        c0(true)
        h0(Color.parseColor("#EEEEEE"))
        k0(0.5f)
        i(10f)
        h(Color.parseColor("#999999"))
        p0(PlainAxisFormatter)
    }


    setData(lineData)
    invalidate()
}



/**
 * Styles a grouped bar chart whose x labels come from radarLabel by index. The caller's min and
 * max are narrowed to Float for the left axis.
 */
fun GroupBarChart.doRender(
    barData: BarData,
    unit: Long,
    radarLabel: ArrayList<String>,
    min: Double,
    max: Double
) {
    // 基本配置
    description.g(false)
    setScaleEnabled(false)
    legend.g(false)
    k(500, Easing.EasingOption.Linear)

    // X轴配置
    xAxis.apply {
        c0(true)
        y0(XAxis.XAxisPosition.BOTTOM)
        a0(true)
        V(Color.parseColor("#EEEEEE"))
        b0(false)
        c0(true)
        z0(true)
        j(EvaluationChartStyler.loadBarlowTypeface(this@doRender.context))
        Y(0f)
        X(5f)
        l0(5)
        Z(true)
        i(10f)
        h(Color.parseColor("#999999"))

        // 自定义标签格式
        p0(StringArrayAxisFormatter(radarLabel, ""))
    }

    // 左侧Y轴配置
    axisLeft.apply {
        m0(6, false)
        j(EvaluationChartStyler.loadBarlowTypeface(this@doRender.context))
        o(8f, 8f, 0f)
        b0(true)
        a0(false)
        i0(Color.parseColor("#EEEEEE"))
        c0(true)
        X(max.toFloat())
        Y(min.toFloat())
        i(10f)
        h(Color.parseColor("#999999"))
        p0(object : e_2 {
            override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
                // Each value is divided by unit before formatting, so with unit 10000 a value of
                // 12500 is formatted as 1.25. A unit of 0 gives an infinite or NaN quotient.
                return NumberFormatUtil.formatTwoDecimals(value.toDouble() / unit.toDouble())
            }
        })
    }

    // 右侧轴隐藏
    axisRight.g(false)

    // The bar width has to be set before grouping, because groupBars lays out bars from the
    // current width. With two data sets, each group spans 0.2 + 2 × (0.3 + 0.1) = 1.0, which gives
    // one group per x unit starting at 0.
    barData.setBarWidth(0.3f)
    barData.groupBars(0f, 0.2f, 0.1f)
    setData(barData)

    // 刷新
    invalidate()
}

fun DrawOvalLineChart.doTrendRender(
    lineData: LineData,
    labelList: List<Long>
) {
    description.g(false)
    setScaleEnabled(false)
    legend.g(false)
    i(500, Easing.EasingOption.Linear)

    xAxis.apply {
        m0(2, true)
        a0(true)
        b0(false)
        c0(true)
        V(Color.parseColor("#EEEEEE"))
        W(0.5f)
        y0(XAxis.XAxisPosition.BOTTOM)
        z0(true)
        Y(0f)
        i(10f)
        h(Color.parseColor("#999999"))
        p0(object : e_2 {
            override fun a(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
                val index = value.toInt()
                return if (index < labelList.size) {
                    // Timestamps are formatted with the DateUtils2 in this package, named in full
                    // because the imported DateUtils2 is a different class. Indexes at or past the
                    // size show a double dash.
                    com.soltetec.aidiagnosis.util.DateUtils2.formatTimestamp(labelList[index])
                } else {
                    "--"
                }
            }
        })
    }

    axisRight.g(false)
    axisLeft.apply {
        m0(6, true)
        b0(true)
        a0(false)
        c0(true)
        h0(Color.parseColor("#EEEEEE"))
        k0(0.5f)
        i(10f)
        h(Color.parseColor("#999999"))
        p0(TrendAxisFormatter)
    }

    setData(lineData)
    invalidate()
}
