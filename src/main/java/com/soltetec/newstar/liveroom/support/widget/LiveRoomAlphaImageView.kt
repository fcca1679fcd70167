/*
 * Image view that clips its drawing to a rectangle with rounded corners before the image itself is
 * drawn. onLayout copies the view size into width and height, and onDraw rebuilds the clip path
 * from those values on every draw.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class LiveRoomAlphaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    var width = 0f
    var height = 0f
    /**
     * 4 dp, converted with the system display density; a density of 3 gives 12 px.
     */
    var radius = 4.0f
    init {
        radius *= Resources.getSystem().displayMetrics.density
    }
    /**
     * Sets the bitmap-filter and anti-alias flags on the canvas so the scaled image is drawn
     * smoothly.
     */
    private val drawFilter: DrawFilter = PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()

    override fun onDraw(canvas: Canvas?) {
        // A view narrower than radius, or not taller than it, is drawn without any clipping.
        if (width >= radius && height > radius) {
            canvas?.drawFilter = drawFilter
            // The same Path object is reused across draws, so reset clears the previous outline
            // before it is rebuilt.
            clipPath.reset()
            clipPath.moveTo(radius, 0F)
            clipPath.lineTo(width - radius, 0F)
            // Each corner is a quadratic curve whose control point is the corner itself, ending
            // radius px along the next side.
            clipPath.quadTo(width.toFloat(), 0F, width.toFloat(), radius)
            clipPath.lineTo(width.toFloat(), height - radius)
            clipPath.quadTo(width.toFloat(), height.toFloat(), width - radius, height.toFloat())
            clipPath.lineTo(radius, height.toFloat())
            clipPath.quadTo(0F, height.toFloat(), 0F, height - radius)
            clipPath.lineTo(0F, radius)
            clipPath.quadTo(0F, 0F, radius, 0F)
            canvas?.clipPath(clipPath)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        width = getWidth().toFloat()
        height = getHeight().toFloat()
        super.onLayout(changed, left, top, right, bottom)
    }
}
