/*
 * A flat bar that fills its whole bounds with a light background color and then draws progressRect
 * on top in a stronger color. onSizeChanged sizes the background to the view; progressRect is
 * drawn with whatever extent it currently holds.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R

class PlateProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var paint = Paint()
    private val backgroundRect = RectF()
    private val progressRect = RectF()

    private var backgroundColor: Int
    private var progressColor: Int

    init {
        backgroundColor = ContextCompat.getColor(context, R.color.color_fdebeb)
        progressColor = ContextCompat.getColor(context, R.color.color_F43737)
        initPaint()
    }

    private fun initPaint() {
        paint.run {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 1f.dp2px().toFloat()
        }
    }

    /**
     * The background is drawn first, so the progress color paints over it.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        paint.run {
            color = backgroundColor
            canvas?.drawRect(backgroundRect, this)

            color = progressColor
            canvas?.drawRect(progressRect, this)
        }

    }

    /**
     * backgroundRect is set only here, so it stays empty until the first size pass.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        backgroundRect.run {
            left = 0f
            top = 0f
            right = viewWidth.toFloat()
            bottom = viewHeight.toFloat()
        }

    }


}
