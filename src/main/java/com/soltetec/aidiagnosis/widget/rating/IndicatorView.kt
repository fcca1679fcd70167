/*
 * Draws a filled dark triangle pointing down, used as the pointer under the rating marker. The
 * shape is rebuilt from the width whenever the size changes, and onDraw only fills the stored
 * path.
 */
package com.soltetec.aidiagnosis.widget.rating

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class IndicatorView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    init {
        initPaint(context)
    }

    private fun initPaint(context: Context) {
        paint.color = Color.parseColor("#333333");
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawPath(path, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The path is reset first, because otherwise each resize would append another triangle.
        // The view's height is never read, so a short view clips the apex.
        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(w.toFloat(), 0f)
        // Math.tan takes radians, so 45 degrees is converted first. With w = 40 the apex lands at
        // y = 20 * 1 / 2 = 10. w / 2 is integer division.
        path.lineTo((w / 2).toFloat(), (w / 2 * Math.tan(Math.toRadians(45.0)) / 2).toFloat())
        path.close()
    }

}
