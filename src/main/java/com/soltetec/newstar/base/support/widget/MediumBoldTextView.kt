/*
 * TextView that thickens glyphs by stroking their outlines. The stroke width comes from the
 * strokeWidth attribute, 0.9 by default, and is pushed into the paint before every draw.
 */
package com.soltetec.newstar.base.support.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.soltetec.newstar.base.R

/**
 * 通过给文字描边，使字体看起来更粗
 */
open class MediumBoldTextView : AppCompatTextView {

    var strokeWidth = 0.9f

    @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediumBoldTextView, defStyleAttr, 0)
        strokeWidth = typedArray.getFloat(R.styleable.MediumBoldTextView_strokeWidth, 0.9f)
        typedArray.recycle()
    }

    /**
     * Setting strokeWidth does not redraw the view; the new value applies at the next onDraw. The
     * FILL_AND_STROKE style stays on the paint afterwards.
     */
    override fun onDraw(canvas: Canvas?) {
        paint.apply {
            this.strokeWidth = this@MediumBoldTextView.strokeWidth
            this.style = Paint.Style.FILL_AND_STROKE
        }
        super.onDraw(canvas)
    }
}
