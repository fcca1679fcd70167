/*
 * Draws a small tag: a filled grey-blue box of fixed height whose bottom-left corner runs into a
 * short slanted tail, with white text centred on it. The text comes from the rt_text attribute or
 * from setContent. In both cases updateSize measures it first, because drawing and onMeasure read
 * the cached textWidth and contentWidth. onDraw paints the background path before the text so the
 * text stays on top.
 */
package com.soltetec.aidiagnosis.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.soltetec.aidiagnosis.R
import com.soltetec.android.kotlin.ext.dp

/**
 * AI复盘标签
 */
class AiReviewTitleView : View {

    private var textWidth = 0f
    /**
     * Text width plus padding on both sides, capped at maxWidth. It is also the measured width
     * under AT_MOST.
     */
    private var contentWidth = 0f
    private var content: String? = ""

    private val maxWidth = 43.dp

    private val height = 20.dp

    private val notchWidth = 5.dp

    private val notchDepth = 3.dp

    private val paddingHorizontal = 4.dp

    private val path = Path()

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val backgroundColor = Color.parseColor("#8C99B4")

    private val textColor = Color.parseColor("#FFFFFF")

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.AiReviewTitleView).apply {
            getString(R.styleable.AiReviewTitleView_rt_text).apply {
                content = this
            }
            recycle()
        }
        // This must run before the first measure or draw, since both read the widths it computes.
        updateSize()
        fillPaint.color = backgroundColor
        fillPaint.style = Paint.Style.FILL
    }


    private fun drawBackground(canvas: Canvas?) {
        with(path) {
            reset()
            moveTo(0f, 0f)
            lineTo(contentWidth, 0f)
            lineTo(contentWidth, height.toFloat())
            // The bottom edge stops notchWidth from the left, then slants down to notchDepth below
            // the box at x = 0, forming the tail. close() returns up the left edge.
            lineTo(notchWidth.toFloat(), height.toFloat())
            lineTo(0f, (height + notchDepth).toFloat())
            close()
        }
        canvas?.drawPath(path, fillPaint)
    }

    private fun drawLabel(canvas: Canvas?) {
        val textX = (contentWidth - textWidth) / 2
        // This is the baseline that centres the ascent-to-descent box in height: half the height
        // plus half the text box, minus descent. For example, height 40, ascent -30 and descent 8
        // give 20 + 19 - 8 = 31. height / 2 is integer division.
        val textY =
            (height / 2 + (textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent) / 2)
                .minus(textPaint.fontMetrics.descent)
        content?.run {
            canvas?.drawText(
                this,
                textX,
                textY,
                textPaint
            )
        }
    }

    private fun updateSize() {
        with(textPaint) {
            color = textColor
            // density times 12 gives a text size equal to 12dp in pixels.
            textSize = resources.displayMetrics.density * 12
            textWidth = measureText(content ?: "")
            // For example, at density 2, a text width of 20 plus 8 on each side gives 36, which is
            // under the 86-pixel cap.
            contentWidth = (textWidth + paddingHorizontal * 2).coerceAtMost(maxWidth.toFloat())
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawLabel(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Only AT_MOST uses the content width; EXACTLY and UNSPECIFIED take the spec size as
        // given.
        val width = (if (widthMode == MeasureSpec.AT_MOST) contentWidth.toInt() else widthSize)
        // Wrap-content heights add notchDepth so the tail below the box is not cut off.
        val height =
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) height + notchDepth else heightSize
        setMeasuredDimension(
            width,
            height
        )
    }

    /**
     * 设置内容
     * @param content String?
     */
    fun setContent(content: String?) {
        // The width follows the label, so a new layout pass measures it again before the redraw.
        this.content = content
        updateSize()
        requestLayout()
        invalidate()
    }
}
