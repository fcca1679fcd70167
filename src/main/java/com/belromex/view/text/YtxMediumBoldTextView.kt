/*
 * Imitates a medium-bold weight by stroking glyph outlines as well as filling them, with a stroke
 * width from XML that defaults to 0.9. It can also cut assigned text to a maximum length and add
 * an ellipsis.
 */
package com.belromex.view.text

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import com.soltetec.android.widget.R

/**
 * 支持改变字体加粗的程度
 */
open class YtxMediumBoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : YtxTextView(context, attrs, defStyleAttr) {

    var mStrokeWidth: Float = 0.9f
    var mMaxLendth: Int

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MediumBoldTextView, defStyleAttr, 0).apply {
            mMaxLendth = getInt(R.styleable.MediumBoldTextView_mediumMaxLength, 0)
            mStrokeWidth = getFloat(R.styleable.MediumBoldTextView_strokeWidth, 0.9f)
            paint.apply {
                strokeWidth = mStrokeWidth
                // FILL_AND_STROKE is required; with plain FILL the stroke width has no visible
                // effect.
                style = Paint.Style.FILL_AND_STROKE
            }
        }.recycle()
    }

    /**
     * This changes only the paint; mStrokeWidth keeps its earlier value.
     */
    fun setStrockWidth(value: Float) {
        paint.apply {
            strokeWidth = value
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // A max length of 0 means no limit. With max 5, "HelloWorld" becomes "Hello..." (eight
        // characters).
        return if (mMaxLendth == 0 || text == null || text.isEmpty() || text.length <= mMaxLendth) {
            super.setText(text, type)
        } else {
            super.setText(SpannableStringBuilder(text.subSequence(0, mMaxLendth)).append("..."), type)
        }
    }
}
