/*
 * Draws one vertical bar, lineWidth wide, centred on the horizontal middle of the rect passed to
 * updateLine and reaching down to the view's height, which onSizeChanged keeps current.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.view.hotmap

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.PlateMapResultBean

class HotLineItemView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    private var indicatorRect = RectF()
    private val paint: Paint = Paint()
    private var lineWidth = 1.dp
    private var lineColor = ContextCompat.getColor(context,R.color.color_F43737)

    init {
        initPaint()
    }

    private fun initPaint() {
        paint.isAntiAlias = true
        paint.color = lineColor
    }

    fun updateLine(bean: PlateMapResultBean) {

        // For example, a rect from 100 to 120 with a 3 px line gives a bar from 108.5 to 111.5.
        val centerX = (bean.rectF.left + bean.rectF.right) / 2f
        indicatorRect.run {
            left = centerX - lineWidth * 1f / 2f
            top = 0f
            right = centerX + lineWidth * 1f / 2f
            // Before the first layout viewHeight is 0, and onSizeChanged then stretches the bar.
            bottom = viewHeight.toFloat()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawRect(indicatorRect, paint)
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.viewWidth = w
        this.viewHeight = h
        indicatorRect.bottom = h.toFloat()
    }
}
