/*
 * Subclasses b_2 with the chart, animator and viewport handler it is constructed with, and adds
 * getChart, which returns field n typed as a.
 */
package com.soltetec.aidiagnosis.widget.capitalview.funding.flow

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.d.a.a
import com.github.mikephil.charting.f.b_2
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 自定义图表渲染器
 */
class FlowChartRenderer(
    chart: a,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : b_2(chart, animator, viewPortHandler) {

    fun getChart(): a {
        return n
    }
}
