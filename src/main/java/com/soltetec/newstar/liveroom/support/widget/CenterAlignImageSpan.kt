/*
 * Draws an inline image span centred on the text line's glyph box rather than on the baseline, by
 * shifting the canvas before drawing.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import com.nortevio.logutil.Logger

/**
 *Desc:  图片居中
 *
 */

class CenterAlignImageSpan(context: Context, bitmap: Bitmap) : ImageSpan(context, bitmap) {
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        try {
            val  drawable = drawable
            val fontMetricsInt = paint.fontMetricsInt
            // This is the glyph-box centre minus half the image height. For example, y=100,
            // ascent=-30, descent=8 and bounds.bottom=20 give (108+70)/2-10 = 79, so the image
            // spans 79..99 around 89.
            val transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - drawable.bounds.bottom / 2
            canvas.save()
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        } catch (e: Exception) {
            Logger.debugWithThrowable("CenterAlignImageSpan",e)
        }

    }

}
