/*
 * Draws text over a chart area: a centred loading message, a centred empty message, or five
 * right-aligned axis values spaced evenly from bottom to top. Callers set the range and the two
 * flags, and onDraw reads them, with loading taking priority over empty. Loading starts as true,
 * so only the loading text is drawn until setLoading(false) is called.
 */
package com.nortevio.stock.chart.view.cyq

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.github.mikephil.charting.utils.Utils

class CYQMaskView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private var rangeFrom = 0f
    private var rangeTo = 0f
    private var step = 0f
    private val paint: TextPaint = TextPaint()
    private var loadingText = "加载中..."
    private var emptyText = "暂无数据"
    private val padding = 8.0f
    private var textX = 0f
    private var textY = 0f

    private var loading = true

    private var empty = false

    init {
        // createFromAsset throws if Barlow-Medium.ttf is not in the app assets, so construction
        // depends on that file.
        val typeface = Typeface.createFromAsset(this.context.assets, "Barlow-Medium.ttf")
        paint.textSize = Utils.convertDpToPixel(10f)
        paint.typeface = typeface
        paint.color = Color.parseColor("#333333")
        paint.isAntiAlias = true
    }

    /**
     * Splits the range into four equal steps for the five labels; for example, from 10 to 30 gives
     * a step of 5 and labels 10, 15, 20, 25 and 30.
     */
    fun setRange(from: Float, to: Float) {
        rangeFrom = from
        rangeTo = to
        step = (to - from) / 4
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (loading) {
            textX = (measuredWidth.toFloat() - Utils.calcTextWidth(paint, loadingText)) / 2
            textY = (measuredHeight.toFloat() - Utils.calcTextHeight(paint, loadingText)) / 2
            canvas?.drawText(loadingText, textX, textY, paint)
        } else if (empty) {
            textX = (measuredWidth.toFloat() - Utils.calcTextWidth(paint, emptyText)) / 2
            textY = (measuredHeight.toFloat() - Utils.calcTextHeight(paint, emptyText)) / 2
            canvas?.drawText(emptyText, textX, textY, paint)
        } else {
            // 按四个cell绘制五个刻度值, cellHeight为每格高度
            val cellHeight = measuredHeight / 4f
            // The bottom and top labels are inset by padding so they stay inside the view rather
            // than being centred on the edges.
            for (i in 0..4) {
                var value = ""
                when (i) {
                    0 -> {
                        value = CYQFormatter.formatValue(rangeFrom) ?: ""
                        textX = measuredWidth.toFloat() - Utils.calcTextWidth(paint, value) - padding
                        textY = measuredHeight.toFloat() - padding
                    }
                    4 -> {
                        value = CYQFormatter.formatValue(rangeTo) ?: ""
                        textX = measuredWidth.toFloat() - Utils.calcTextWidth(paint, value) - padding
                        textY = Utils.calcTextHeight(paint, value) + padding
                    }
                    else -> {
                        value = CYQFormatter.formatValue(rangeFrom + step * i) ?: ""
                        textX = measuredWidth.toFloat() - Utils.calcTextWidth(paint, value) - padding
                        // Places label i on the i-th grid line up from the bottom, lowered by half
                        // the text height; with a height of 200, cellHeight is 50, so for i = 1
                        // the label is drawn at 150 plus half the text height.
                        textY = measuredHeight - i * cellHeight + Utils.calcTextHeight(paint, value) / 2f
                    }
                }
                canvas?.drawText(value, textX, textY, paint)
            }
        }
    }

    fun setEmpty(isEmpty: Boolean) {
        empty = isEmpty
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }
}
