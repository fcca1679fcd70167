/*
 * Extends SimpleAvgChart, changing only how the previous-close reference line is built and
 * returning a fixed line width.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.github.mikephil.charting.components.LimitLine
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.module.techstockselect.widget.simpleavg.SimpleAvgChart

class KingStockAvgChart(context: Context, attrs: AttributeSet) : SimpleAvgChart(context, attrs) {

    /**
     * A new LimitLine is built on each call at yClosePrice, so its styling is never shared between
     * lines.
     */
    override fun createPreCloseLine(yClosePrice: Float): LimitLine {
        // thin grey dashed reference line
        return LimitLine(yClosePrice).apply {
            w(0.5f)
            v(Color.parseColor("#BBBBBB"))
            m(3.dp2px().toFloat(), 3.dp2px().toFloat(), 4f)
        }
    }

    override fun getLineWidth(): Float = 1f

}
