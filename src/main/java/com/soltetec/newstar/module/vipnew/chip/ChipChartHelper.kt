/*
 * Styles a horizontal bar chart for a fixed, non-interactive display and turns chip figures into
 * display strings. styleChart changes the chart in place and returns the same chart instance,
 * because it uses apply. The percent formatters show "- -" for null and otherwise use two decimals
 * from QuoteFormats. The cost-range formatters join a low cost and a high cost with a hyphen.
 */
package com.soltetec.newstar.module.vipnew.chip

import android.graphics.Color
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.soltetec.aidiagnosis.widget.evaluation.chart.EvaluationChartStyler
import com.soltetec.newstar.base.format.NumberFormatUtils
import com.soltetec.newstar.base.format.QuoteFormats
import com.soltetec.newstar.module.vipnew.view.ChipDetailHorizontalBarChart
import com.sina.ggt.httpprovider.data.course.ChipSummary

class ChipChartHelper {

    companion object {

        fun styleChart(chartView: ChipDetailHorizontalBarChart) = chartView.apply {
            i0(0f, 0f, 0f, 0f)
            setFitBars(true)
            setDrawBarShadow(false)
            setDrawValueAboveBar(false)
            // With a maximum visible value count of 0, the chart library never draws value labels
            // on the bars.
            setMaxVisibleValueCount(0)
            setDrawBorders(false)
            description.isEnabled = false
            legend.isEnabled = false
            setScaleEnabled(false)
            setPinchZoom(false)
            setDoubleTapToZoomEnabled(false)
            isDragEnabled = false
            setScaleYEnabled(false)
            isScaleXEnabled = false
            xAxis.apply {
                c0(true)
                a0(false)
                b0(false)
                V(Color.parseColor("#EEEEEE"))
                W(0.5f)
                h(Color.parseColor("#333333"))
                i(10f)
                typeface = EvaluationChartStyler.loadBarlowTypeface(context)
                w0(true)
                // Forcing 5 labels spaces the ticks evenly across the axis range, whatever the
                // data values are.
                setLabelCount(5, true)
                position = XAxis.XAxisPosition.BOTTOM
                // Each axis tick is written with two fixed decimals through NumberFormatUtils
                // rather than the chart's default formatting.
                valueFormatter = object : IAxisValueFormatter {
                    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                        return NumberFormatUtils.formatFixed2(value.toDouble())
                    }
                }
                k(6f)
                l(0f)
            }
            axisLeft.apply {
                c0(false)
                a0(false)
                b0(false)
                Y(0f)
                V(Color.parseColor("#EEEEEE"))
                W(0.5f)
            }
            axisRight.apply {
                c0(false)
                a0(false)
                b0(false)
                Y(0f)
                V(Color.parseColor("#EEEEEE"))
                W(0.5f)
            }
        }

        /**
         * Null gives "- -". Otherwise the sign from QuoteFormats.signOf goes in front of the
         * two-decimal value, followed by "%".
         */
        fun formatSignedPercent(value: Double?): String {
            if (value == null) return "- -"
            val sign = QuoteFormats.signOf(value)
            return "$sign${QuoteFormats.formatFixed(value,2)}%"
        }

        /**
         * Gives the same result as formatSignedPercent but with no sign prefix.
         */
        fun formatPercent(value: Double?): String {
            return if (value == null) "- -" else "${QuoteFormats.formatFixed(value,2)}%"
        }

        /**
         * Builds "low-high" from the 90 cost bounds of the summary, each with two decimals. Unlike
         * the percent formatters, it has no null placeholder.
         */
        fun formatCostRange90(chipSummary: ChipSummary): String {
            return "${QuoteFormats.formatFixed(chipSummary.costL90, 2)}-${QuoteFormats.formatFixed(chipSummary.costH90, 2)}"
        }

        fun formatCostRange70(chipSummary: ChipSummary): String {
            return "${QuoteFormats.formatFixed(chipSummary.costL70,2)}-${QuoteFormats.formatFixed(chipSummary.costH70,2)}"
        }
    }
}
