/*
 * A bubble chart that records where each touch goes down. During a move, while the view's scaleX
 * is above 1, it asks its parent not to intercept, so the gesture stays with the chart.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.charts.BubbleChart

class CusBubbleChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BubbleChart(context,attrs, defStyleAttr) {


    /** 手指按下的点  */
    var downPoint = PointF()

    override fun onTouchEvent(evt: MotionEvent): Boolean {
        when (evt.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.x = evt.x
                downPoint.y = evt.y
            }
            MotionEvent.ACTION_MOVE -> if (scaleX > 1) {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        // Every event still reaches the chart's own handling.
        return super.onTouchEvent(evt)
    }


}
