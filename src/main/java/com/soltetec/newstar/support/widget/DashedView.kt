/*
 * Draws one dashed line along the view's top edge, or down its left edge when the orientation
 * attribute is not 0. applyAttributes runs once from init and reads the color, stroke width, dash
 * length and orientation from XML. It stores them in the paint that onDraw reuses on every draw.
 * The setters change only the paint, so their effect shows the next time the view draws.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.soltetec.android.kotlin.ext.dimenToPx
import com.soltetec.newstar.R

/**
 * 公共的虚线
 *
 *
 */
class DashedView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()
    // 0 为水平方向，其他为竖直方向
    private var dashOrientation: Int = 0
    /**
     * Holds the attribute value; setDashedStrokeWidth updates the paint but not this field.
     */
    private var strokeWidth: Float = dimenToPx(1).toFloat()
    private val bounds: RectF = RectF()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DashedView)
        val dashedColor = a.getColor(R.styleable.DashedView_dashedColor, Color.parseColor("#40999999"))
        strokeWidth = a.getDimension(R.styleable.DashedView_dashedStrokeWidth,
                dimenToPx(1).toFloat())
        val paddingHorizontal = a.getDimension(R.styleable.DashedView_dashedLineHorizontalPadding,
                dimenToPx(3).toFloat())
        dashOrientation = a.getInteger(R.styleable.DashedView_dashOrientation, 0)
        a.recycle()
        paint.color = dashedColor
        paint.strokeWidth = strokeWidth
        // Dashes and gaps both use the padding attribute's length; e.g. 6 px gives 6 px dashes
        // separated by 6 px gaps.
        paint.pathEffect = DashPathEffect(floatArrayOf(paddingHorizontal, paddingHorizontal), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        // RectF's indexed set operator makes the rect (0, 0, width, height). The line is then
        // drawn centred on y = 0 for horizontal or x = 0 for vertical.
        bounds[0f, 0f, measuredWidth.toFloat()] = measuredHeight.toFloat()
        if (dashOrientation == 0) {
            canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.top, paint)
        } else {
            canvas.drawLine(bounds.left, bounds.top, bounds.left, bounds.bottom, paint)
        }
    }

    fun setDashedColor(color: Int) {
        paint.color = color
    }

    fun setDashedStrokeWidth(strokeWidth: Float) {
        paint.strokeWidth = strokeWidth
    }
}
