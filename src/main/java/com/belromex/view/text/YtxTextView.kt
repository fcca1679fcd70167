/*
 * Replaces TextView's own text drawing with line-by-line drawing, so multi-line text gets even
 * spacing. Each measure splits the platform layout into line strings and takes one glyph height
 * from the whole text's bounds. It then recomputes the view height from that height, the line
 * count and the spacing, and onDraw places the lines using the same step. setText marks the view
 * so the next measure adds an exact-size pass.
 */
package com.belromex.view.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.Layout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.soltetec.android.kotlin.ext.dp2px

/**
 * Android 多行文本均匀拉伸控件设置
 */
open class YtxTextView : AppCompatTextView {
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    /**
     * Field initializers run before this body, so the resolve calls compare TextView's XML-derived
     * spacing against the 8dp and 1.2 defaults.
     */
    constructor(context: Context, attributes: AttributeSet?, defStyle: Int)
            : super(context, attributes, defStyle) {
        lineSpacingExtra = resolveLineSpacingExtra()
        lineSpacingMultiplier = resolveLineSpacingMultiplier()
    }

    /**
     * 当宽度超过控件时切分多行文本
     */
    private var lines: Array<String?> = arrayOfNulls(0)

    /**
     * 文本行间距
     */
    private var lineSpacingExtra: Float = 8.dp2px().toFloat()

    /**
     * 文本行间系数
     */
    private var lineSpacingMultiplier: Float = 1.2f

    /**
     * 画笔
     */
    private var paint: TextPaint = getPaint()

    /**
     * 每一行文本所占的区域
     */
    private var textBounds: Rect = Rect()

    /**
     * 刷新
     */
    private var needsRemeasure = false

    /**
     * 宽度
     */
    private var layoutWidth = -1

    /**
     * 行间距优化
     */
    private fun resolveLineSpacingExtra(): Float {
        // Any positive spacing set on TextView is kept; zero or a negative value keeps the 8dp
        // default.
        return if (getLineSpacingExtra() > 0) getLineSpacingExtra() else this.lineSpacingExtra;
    }

    /**
     * 行间多倍优化
     */
    private fun resolveLineSpacingMultiplier(): Float {
        // Only multipliers above 1 are kept, so 1.0 or less becomes 1.2.
        return if (getLineSpacingMultiplier() > 1) getLineSpacingMultiplier() else this.lineSpacingMultiplier
    }

    /**
     * 按布局切分每一行文本
     */
    private fun splitLines(layout: Layout) {
        // Line breaks come from the layout built by super.onMeasure, so the wrapping matches the
        // platform's; the array is rebuilt on every measure.
        lines = arrayOfNulls(layout.lineCount)
        for (i in 0 until layout.lineCount) {
            val start = layout.getLineStart(i)
            val end = layout.getLineEnd(i)
            lines[i] = text.subSequence(start, end).toString()
        }
    }

    private fun computeMeasuredSize(heightMeasureSpec: Int, lineCount: Int, lineHeight: Int): IntArray {
        val heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec)
        var totalHeight = heightSpecSize
        when (heightSpecMode) {
            // Padding is subtracted here and added back on return, so an exact spec comes back
            // unchanged.
            View.MeasureSpec.EXACTLY -> totalHeight = heightSpecSize - paddingTop - paddingBottom
            else -> {
                if (lineCount > 1) {
                    // Example: 3 lines of 38px with extra 24 and multiplier 1.2 give 114 + 57
                    // (57.6 truncated) = 171, before padding.
                    totalHeight = lineHeight * lineCount + (lineSpacingExtra * lineSpacingMultiplier * (lineCount - 1)).toInt()
                } else {
                    totalHeight = lineHeight * lineCount
                }
            }
        }
        // The width is the one super.onMeasure already set.
        return intArrayOf(measuredWidth, totalHeight + paddingTop + paddingBottom)
    }

    private fun updateLayoutWidth(layout: Layout) {
        if (layoutWidth < 0) {
            layoutWidth = layout.width
        }
    }

    private fun measureContent(heightMeasureSpec: Int) {
        // 1. get layout
        val layout = layout ?: return
        val text = if (TextUtils.isEmpty(text)) "" else text.toString()
        val textLength = text.length
        // Fills textBounds with the box of the whole text drawn as one run, which then serves as
        // the height of every line.
        paint?.let { paint ->
            paint.getTextBounds(text, 0, textLength, textBounds)
            paint.textSize = paint.textSize
            paint.color = currentTextColor
        }
        // 2. measure
        splitLines(layout)

        // Example: top -30 and bottom 8 give 38; empty text gives 0.
        val lineHeight = -textBounds.top + textBounds.bottom

        updateLayoutWidth(layout)
        // 3. compute contentHeight
        val measureSize = computeMeasuredSize(heightMeasureSpec, layout.lineCount, lineHeight)
        // 4. set height
        setMeasuredDimension(measureSize[0], measureSize[1])

        // The flag is cleared before the nested measure so that the inner onMeasure does not start
        // yet another pass.
        if (needsRemeasure) {
            needsRemeasure = false
            measure(View.MeasureSpec.makeMeasureSpec(measureSize[0], View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measureSize[1], View.MeasureSpec.EXACTLY))
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Step between lines is glyph height plus spacing times multiplier, as in
        // computeMeasuredSize, where that spacing product is truncated to Int.
        var offset: Float = (-textBounds.top).toFloat()
        offset += textBounds.bottom
        offset += lineSpacingExtra * lineSpacingMultiplier
        for (i in lines.indices) {
            val x = paddingLeft.toFloat()
            // The first baseline sits -textBounds.top below the top padding, and each later line
            // is one step lower; super.onDraw is never called.
            val y = offset * i + (-textBounds.top) + paddingTop
            val text: String = lines[i] ?: ""
            canvas.drawText(text, x, y, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // super.onMeasure must run first so that layout and measuredWidth exist.
        measureContent(heightMeasureSpec)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // The next measure then adds a second pass at the recomputed exact size.
        needsRemeasure = true
    }
}
