/*
 * Clips the image view's drawing to a rounded rectangle. The corner radius starts at 3 and is
 * multiplied by the system display density. onLayout stores the view size in the public width and
 * height fields, and onDraw uses them to rebuild the clip path on every draw before the image
 * paints. While width is below the radius, or height is at or below it, no clip is set.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class AlphaImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Set from getWidth()/getHeight() in onLayout and 0 before the first layout, so onDraw skips
     * clipping until then.
     */
    var width: Float = 0f
    var height: Float = 0f
    /**
     * Scaled to pixels only once, in init; e.g. 3 on a density-2 screen becomes 6 px. Later
     * assignments are taken as pixels.
     */
    var radius: Float = 3f
    /**
     * Adds anti-alias and bitmap-filter flags to the paints drawn on whichever canvas it is set
     * on.
     */
    private val drawFilter: DrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val clipPath: Path = Path()

    init {
        radius *= Resources.getSystem().displayMetrics.density
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        width = getWidth().toFloat()
        height = getHeight().toFloat()
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas?) {
        if (width >= radius && height > radius) {
            canvas?.drawFilter = drawFilter
            // 圆角矩形裁剪区域
            clipPath.reset()
            // Each edge stops radius short of a corner, and a quadratic curve with the corner as
            // control point joins the next edge; e.g. 100x50 with radius 6 runs the top edge from
            // x=6 to x=94, then curves to (100,6).
            clipPath.moveTo(radius, 0f)
            clipPath.lineTo(width - radius, 0f)
            clipPath.quadTo(width, 0f, width, radius)
            clipPath.lineTo(width, height - radius)
            clipPath.quadTo(width, height, width - radius, height)
            clipPath.lineTo(radius, height)
            clipPath.quadTo(0f, height, 0f, height - radius)
            clipPath.lineTo(0f, radius)
            clipPath.quadTo(0f, 0f, radius, 0f)
            // Clipping before super.onDraw keeps everything the image view paints inside the path.
            canvas?.clipPath(clipPath)
        }
        super.onDraw(canvas)
    }

}
