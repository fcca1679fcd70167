/*
 * Combined chart that sets drawOrder to bars then lines before running the base setup, and
 * afterwards replaces the renderer with HistogramCombinedRenderer.
 */
package com.soltetec.aidiagnosis.widget.histogram

import android.content.Context
import android.util.AttributeSet

import com.github.mikephil.charting.charts.CombinedChart

class CombinedView(context: Context, attr: AttributeSet?) : CombinedChart(context, attr) {
    override fun x() {
        drawOrder = arrayOf(DrawOrder.BAR, DrawOrder.LINE)
        super.x()

        mRenderer = HistogramCombinedRenderer(this, mAnimator, mViewPortHandler)
    }

}
