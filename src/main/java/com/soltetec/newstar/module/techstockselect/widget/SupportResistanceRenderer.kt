/*
 * Draws a support label and a resistance label, each over a filled box placed vertically by a
 * chart point's e value. Each label is measured into the shared rect, and drawLabel then reuses
 * that same rect as the box, so the measure and draw steps for one label must run back to back. A
 * null canvas draws nothing.
 */
package com.soltetec.newstar.module.techstockselect.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.github.mikephil.charting.g.d_2
import com.soltetec.android.kotlin.ext.dpToPx

class SupportResistanceRenderer {

    private val padding = 2.dpToPx().toFloat()

    private val supportLeft = 150.dpToPx()

    private val resistanceLeft = 100.dpToPx()

    private val supportPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#80f5f5f5")
    }

    private val resistancePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#80f5f5f5")
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = 10.dpToPx().toFloat()
    }

    /**
     * Scratch rectangle shared by both labels: measureText fills it with text bounds, which
     * drawLabel then overwrites with box bounds.
     */
    val rect by lazy {
        Rect()
    }

    private fun drawLabel(label: String, rectWidth: Int, point: d_2, halfHeight: Float, canvas: Canvas, rectHeight: Int, paint: Paint) {
        // Labels containing "支撑位" start at supportLeft; all others start at resistanceLeft.
        val left = if (label.contains("支撑位")) supportLeft else resistanceLeft
        // The box is 10 px wider than the text and extends 4 px above and 6 px below the
        // half-height band; e=100 and halfHeight=8 give top 88 and bottom 114.
        rect.left = left
        rect.right = left + rectWidth + 10
        rect.top = ((point.e - halfHeight.toDouble()).toDouble() - 4).toInt()
        rect.bottom = ((point.e + halfHeight.toDouble()).toDouble() + 6).toInt()
        canvas.drawRect(rect, paint)
        canvas.drawText(
                label,
                rect.left.toFloat() + padding,
                point.e.toFloat() + (rectHeight / 2).toFloat(),
                textPaint
        )
    }

    private fun measureText(label: String) {
        textPaint.getTextBounds(label, 0, label.length, rect)
    }

    fun drawSupportResistance(
            canvas: Canvas?,
            supportPoint: d_2,
            resistancePoint: d_2,
            support: String,
            resistance: String
    ) {
        canvas?.let {
            measureText(support)
            val rectWidth = rect.width()
            val rectHeight = rect.height()
            val halfHeight = (rectHeight / 2) + padding

            drawLabel(support, rectWidth, supportPoint, halfHeight, it, rectHeight, supportPaint)

            measureText(resistance)
            // This box uses the width and height measured from the resistance label.
            val resistanceWidth = rect.width()
            val resistanceHeight = rect.height()
            drawLabel(resistance, resistanceWidth, resistancePoint, (resistanceHeight / 2) + padding, it, resistanceHeight, resistancePaint)
        }
    }

}
