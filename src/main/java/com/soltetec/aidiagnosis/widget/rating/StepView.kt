/*
 * Draws a horizontal bar of five colored segments that fills the given width and is forced to 8 dp
 * high. The segment rectangles are computed in onSizeChanged, and onDraw fills each one with the
 * color at the same index.
 */
package com.soltetec.aidiagnosis.widget.rating

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.soltetec.android.kotlin.ext.dp2px

class StepView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var viewWidth = 0
    private var segmentWidth = 0
    private val gap = 1.dp2px()
    private val colors = arrayListOf(
        Color.parseColor("#22A640"),
        Color.parseColor("#53E775"),
        Color.parseColor("#C5C5C5"),
        Color.parseColor("#FD9494"),
        Color.parseColor("#E63535")
    )
    private val segments = arrayListOf<Rect>()

    init {
        initPaint(context)
    }

    private fun initPaint(context: Context) {
        paint.style = Paint.Style.FILL;
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        colors.forEachIndexed { index, color ->
            paint.color = color
            // The colors list and the segment list both hold five items and are matched by index.
            canvas?.drawRect(segments[index], paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is kept, and the height is always exactly 8 dp, whatever the layout asks
        // for.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(8.dp2px(), MeasureSpec.EXACTLY))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        segmentWidth = w / 5
        segments.clear()
        for (i in 0..4) {
            // Each segment loses a 1 dp gap on its right. With w = 303 each segment is 60 wide and
            // 3 pixels on the right stay empty.
            val segment = Rect(segmentWidth * i, 0, segmentWidth * (i + 1) - gap, h)
            segments.add(segment)
        }
    }

}
