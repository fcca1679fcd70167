/*
 * Draws fund values as a non-scalable MPAndroidChart bar chart, with one colour per bar's value
 * text. The constructor styles the axes once, and updateBarData replaces the single data set
 * inside a reused BarData, formats values through FundValueFormatter and adjusts the left axis
 * when every value has the same sign.
 */
package com.soltetec.newstar.module.ai.widget

import android.content.Context
import android.util.AttributeSet

import com.nortevio.stock.chart.util.NumberFormatUtil
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.soltetec.newstar.R

class AiStockFundBarChart(context: Context, attributeSet: AttributeSet?=null, defStyleAttr: Int = 0)
    : BarChart(context, attributeSet, defStyleAttr) {

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * A single BarData is reused across updates with bars half an x unit wide, and updateBarData
     * clears it before adding new bars.
     */
    private var barData = BarData().apply {
        setValueTextSize(12f)
        barWidth = 0.5f
    }

    init {
        val defaultColor = resources.getColor(R.color.color_EDEFF3)
        axisLeft.apply {
            c0(true)
            b0(true)
            N0(true)
            a0(true)
            S0(defaultColor)
            T0(0.7f)
            V(defaultColor)
            h0(defaultColor)
            textColor = resources.getColor(R.color.color_999999)
        }
        xAxis.apply {
            a0(true)
            b0(false)
            h0(defaultColor)
            V(defaultColor)
            o0(0.8f)
        }

        // Left-axis labels are drawn inside the chart area.
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)

        axisRight.apply {
            a0(true)
            V(defaultColor)
            c0(false)
            b0(false)
        }

        // The description and legend are hidden and scaling is off, so the chart cannot be zoomed.
        description.isEnabled = false
        legend.isEnabled = false
        setScaleEnabled(false)
    }

    private fun setupValueFormatter(barData: BarData) {
        barData.setValueFormatter(FundValueFormatter)
    }

    /**
     * colors is applied to the value texts in entry order; the data set has no label.
     */
    fun updateBarData(fundBarEntrys: List<BarEntry>, colors: List<Int>) {
        val barDataSet = BarDataSet(fundBarEntrys, null).apply {
            setValueTextColors(colors)
            setValueTextSize(12f)
            setDrawValues(true)
        }
        barData.clearValues()
        barData.addDataSet(barDataSet)
        setupValueFormatter(barData)
        // Resetting the bounds first keeps the limits from a previous call from carrying over to
        // new data.
        axisLeft.resetAxisMinimum(); axisLeft.resetAxisMaximum()
        data = barData
        //处理y轴，防止负值时axis不显示的问题
        if (barData.getYMax() < 0) {
            axisLeft.Y(barData.getYMin())
            axisLeft.X(0f)
        }
        // For example, values 3 and 5 give a minimum above 0, so the axis gets 0f and 5; mixed
        // values such as -2 and 4 match neither branch and keep the reset bounds.
        if (barData.getYMin() > 0) {
            axisLeft.Y(0f)
            axisLeft.X(barData.getYMax())
        }
        invalidate()
    }

    /**
     * Ignores the passed value and formats the entry's y value to scale 2 with NumberFormatUtil.
     */
    object FundValueFormatter : IValueFormatter {
        override fun getFormattedValue(
            value: Float,
            entry: Entry,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler
        ): String {
            return NumberFormatUtil.formatScale(entry.getY().toDouble(), 2)
        }
    }
}
