/*
 * Draws a horizontal bar with two layers: a full-width rounded background, and over it a rounded
 * fill from the left edge whose length is the progress, out of 10, of the view's width. Colors and
 * the corner size come from XML attributes, with resource defaults. onSizeChanged stores the size
 * and builds both rectangles, setProgress rebuilds only the fill, and onDraw paints the background
 * and then the fill.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.color
import com.soltetec.android.kotlin.ext.dp

class AiStockProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bgColor: Int // 背景颜色
    private var height: Int = 0
    private var width: Int = 0

    private var progressColor: Int
    /**
     * This sets only the corner radius and the size of the short-fill dot; the bar's drawn height
     * is the view's own height.
     */
    private var progressHeight: Int // 进度高度

    /**
     * Full scale is 10, so the fill width is width * progress / 10; for a 300 px wide view,
     * progress 7.5 gives a 225 px fill.
     */
    private var progress = 0f// 进度值，满进度为10

    private val paint: Paint

    private var progressRect: RectF? = null
    private var progressRect2: RectF? = null


    init {

        bgColor = context.color(R.color.color_eee)
        progressColor = context.color(R.color.color_E63)
        progressHeight = 8.dp
        paint = Paint()

        // 获取自定义属性
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AiStockProgressBar)
        bgColor = typedArray.getColor(
            R.styleable.AiStockProgressBar_bg_color,
            ContextCompat.getColor(context, R.color.color_eee)
        )
        progressColor = typedArray.getColor(
            R.styleable.AiStockProgressBar_progress_color,
            ContextCompat.getColor(
                context,
                R.color.color_E63
            )
        )
        progressHeight = typedArray.getDimensionPixelSize(
            R.styleable.AiStockProgressBar_progress_height,
            8.dp
        )
        typedArray.recycle()
        initPaint()
    }

    private fun initPaint() {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }


    fun setProgress(color: Int, progress: Float) {
        this.progressColor = color
        this.progress = progress
        // This uses the width stored by onSizeChanged, which is 0 before the first layout and
        // gives an empty rectangle; onSizeChanged later rebuilds it from the stored progress.
        progressRect2 = RectF(0f, 0f, width * this.progress / 10, height.toFloat())
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = bgColor
        val radius = progressHeight.toFloat()
        val radius2 = progressHeight.toFloat() / 2
        progressRect?.let {
            canvas?.drawRoundRect(it, radius, radius, paint)
        }

        paint.color = progressColor
        // A fill no wider than progressHeight is drawn as a dot of diameter progressHeight at the
        // left edge. With progressHeight 16 px and width 300, progress 0.5 gives 15 px, so a
        // circle of radius 8 is drawn centred at (8, 8).
        if (width * this.progress / 10 <= radius) {
            canvas?.drawCircle(radius2, radius2, radius2, paint)
        } else {
            progressRect2?.let {
                canvas?.drawRoundRect(it, radius, radius, paint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
        progressRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        progressRect2 = RectF(0f, 0f, width * this.progress / 10, height.toFloat())
        invalidate()
    }

}
