/*
 * TextView that draws text with a fill-and-stroke paint for a bolder look and can cut text to a
 * maximum character count. Both values come from styled attributes at construction. After that,
 * every setText call applies the cut.
 */
package com.nortevio.stock.chart.util

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.nortevio.stock.chart.R

open class MediumBoldTextView : AppCompatTextView {

    private var maxLength: Int = 0
    private var strokeWidth: Float = 0.9f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typeArr = context.obtainStyledAttributes(attrs, R.styleable.MediumBoldTextView, defStyleAttr, 0)
        maxLength = typeArr.getInt(R.styleable.MediumBoldTextView_mediumMaxLength, 0)
        // During the super constructor maxLength is still 0, so the XML text is set again here to
        // apply the cut.
        if (maxLength != 0) setText(text)
        // The width defaults to 0.9 when the attribute is absent.
        strokeWidth = typeArr.getFloat(R.styleable.MediumBoldTextView_strokeWidth, 0.9f)
        paint.apply {
            this.strokeWidth = this@MediumBoldTextView.strokeWidth
            this.style = Paint.Style.FILL_AND_STROKE
        }
        typeArr.recycle()
    }

    /**
     * Changes only the stored limit; the current text stays as it is until the next setText.
     */
    var mMaxLendth: Int
        get() = maxLength
        set(value) {
            maxLength = value
        }

    /**
     * Changes only the stored value, not the paint; setStrokeWidth updates the paint and redraws.
     */
    var mStrokeWidth: Float
        get() = strokeWidth
        set(value) {
            strokeWidth = value
        }

    fun setStrokeWidth(sw: Float) {
        paint.apply {
            strokeWidth = sw
            style = Paint.Style.FILL_AND_STROKE
        }
        invalidate()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (maxLength != 0 &&
            !text.isNullOrEmpty() && text.length > maxLength) {
            // With maxLength 5, "Shanghai" becomes "Shang...", since the ellipsis adds three
            // characters beyond the limit.
            super.setText(SpannableStringBuilder(text.subSequence(0, maxLength)).append("..."), type)
        }else{
            super.setText(text, type)
        }
    }
}
