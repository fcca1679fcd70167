/*
 * Draws one light gray, 0.5dp, anti-aliased line from the view's top-left corner to its
 * bottom-right corner, so its slope follows the view's measured width and height.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.technology

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.soltetec.android.kotlin.ext.dpToPx

class BiasLine(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#EEEEEE")
        style = Paint.Style.FILL
        strokeWidth = 0.5.dpToPx().toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawLine(0f, 0f, width.toFloat(), height.toFloat(), linePaint)
    }
}
