/*
 * Draws the support and resistance price texts as filled boxes near the left edge of a chart
 * canvas. drawSupportResistance measures the support text into the shared tempRect and derives one
 * box half-height from it. Both labels are drawn with that height. drawLabel then overwrites
 * tempRect with the box bounds, so each label must be measured before it is drawn.
 */
package com.soltetec.newstar.module.ai.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.github.mikephil.charting.g.d_2
import com.github.mikephil.charting.utils.Utils

/**
 * 支撑压力图标签绘制
 */

class SupportResistancePainter {

    private val supportPadding = Utils.convertDpToPixel(2f)
    private val labelPadding = Utils.convertDpToPixel(5f).toInt()
    private val supportPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#80b93afa")
    }
    private val resistancePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#80007aff")
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#ffffff")
        textSize = Utils.convertDpToPixel(12f)
    }

    /**
     * One Rect is created lazily and reused for both text bounds and box bounds across draws.
     */
    private val tempRectHolder = lazy { Rect() }

    val tempRect: Rect
        get() = tempRectHolder.value

    private fun drawLabel(
        label: String, labelWidth: Int, markPointY: d_2, labelHeight: Float, canvas: Canvas, textHeight: Int, rectPaint: Paint
    ) {
        // The box spans labelPadding to labelWidth + 2 × labelPadding across, and labelHeight
        // above and below the point's e value. For example, e = 300 and labelHeight = 10 give a
        // box from 290 to 310.
        tempRect.left = labelPadding
        tempRect.right = labelWidth + labelPadding * 2
        val actualHeight = markPointY.e
        tempRect.top = (actualHeight - labelHeight).toInt()
        tempRect.bottom = (actualHeight + labelHeight).toInt()
        canvas.drawRect(tempRect, rectPaint)
        // Text starts supportPadding inside the box. Its baseline sits half the text height below
        // e, so the text is roughly centred vertically.
        canvas.drawText(label, tempRect.left + supportPadding, markPointY.e.toFloat() + textHeight / 2, textPaint)
    }

    private fun measureLabel(text: String) {
        textPaint.getTextBounds(text, 0, text.length, tempRect)
    }

    fun drawSupportResistance(
        canvas: Canvas?, supportPoint: d_2, resistancePoint: d_2, support: String, resistance: String
    ) {
        canvas?.let {
            measureLabel(support)
            val labelWidth = tempRect.right - tempRect.left
            val textHeight = tempRect.bottom - tempRect.top
            // Derived from the support text only and reused for resistance. For example,
            // supportPadding 4 px and text height 30 give 4 + 15 = 19.
            val labelHeight = supportPadding + textHeight / 2
            drawLabel(support, labelWidth, supportPoint, labelHeight, canvas, textHeight, supportPaint)

            measureLabel(resistance)
            // Width is measured again for the resistance text, but textHeight and labelHeight keep
            // the support values.
            drawLabel(resistance, tempRect.right - tempRect.left, resistancePoint, labelHeight, canvas, textHeight, resistancePaint)
        }
    }
}
