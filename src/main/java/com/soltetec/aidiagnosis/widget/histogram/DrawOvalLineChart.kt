/*
 * Line chart whose x() runs the base setup, then swaps in LineHighlightRenderer for the data and
 * HistogramLabelAxisRenderer, built with the left-axis transformer, for the x axis.
 */
package com.soltetec.aidiagnosis.widget.histogram

import android.content.Context
import android.util.AttributeSet

import com.github.mikephil.charting.charts.LineChart

/**
 * 可以画小圆点的LineChart
 */
open class DrawOvalLineChart(context: Context?, attrs: AttributeSet?) : LineChart(context, attrs) {
    override fun x() {
        super.x()
        mRenderer = LineHighlightRenderer(this, mAnimator, mViewPortHandler)
        mXAxisRenderer = HistogramLabelAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer)
    }
}
