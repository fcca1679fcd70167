/*
 * A custom view that draws setData's items as sectors around the view's center and redraws on each
 * setData. Radii scale linearly against the largest value.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.soltetec.newstar.module.quote.detail.individual.pms.RoseChartData

/**
 * 风险玫瑰图: one sector per item, all with the same angle, starting at the top and going
 * clockwise. A sector's radius follows its value against the largest value; a missing value draws
 * nothing.
 */
class SimpleRoseChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val sectorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val sectorRect = RectF()
    private var items: List<RoseChartData> = emptyList()

    fun setData(data: List<RoseChartData>) {
        items = data
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) {
            return
        }
        // Missing values count as 0 here, so if every value is missing or non-positive nothing is
        // drawn.
        val maxValue = items.maxOf { it.value ?: 0 }
        if (maxValue <= 0) {
            return
        }
        val centerX = width / 2f
        val centerY = height / 2f
        val maxRadius = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f
        // Example: 4 items give 90° each; since -90° is the top, item 1 starts at 0°, which is
        // three o'clock.
        val sweep = 360f / items.size
        items.forEachIndexed { index, item ->
            val value = item.value ?: return@forEachIndexed
            // Example: maxRadius 100, value 30 and maxValue 60 give radius 50.
            val radius = maxRadius * value / maxValue
            sectorRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
            sectorPaint.color = item.color
            // useCenter true closes each arc into a wedge at the center.
            canvas.drawArc(sectorRect, -90f + index * sweep, sweep, true, sectorPaint)
        }
    }
}
