/*
 * A TextView that draws text medium-bold by also stroking the glyph outlines. The stroke width is
 * read once from the strokeWidth attribute when the view is built, defaulting to 0.9.
 */
package com.flyco.tablayout.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.flyco.tablayout.R

/**
 * 可通过描边让文字显示为中粗效果的 TextView
 */
open class MediumBoldTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var strokeWidth = 0.9f


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediumBoldTabView, defStyleAttr, 0)

        strokeWidth = typedArray.getFloat(R.styleable.MediumBoldTabView_strokeWidth, 0.9f)
        typedArray.recycle()
    }

    /**
     * Passing true fills and strokes with the configured width; false goes back to plain fill with
     * zero stroke. This method does not itself request a redraw.
     */
    fun setMediumBold(bold: Boolean) {
        if (bold) {
            paint.strokeWidth = strokeWidth
            paint.style = android.graphics.Paint.Style.FILL_AND_STROKE
        } else {
            paint.strokeWidth = 0f
            paint.style = android.graphics.Paint.Style.FILL
        }
    }


}
