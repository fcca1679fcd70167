/*
 * Draws a horizontal bar split into consecutive filled rectangles, one per entry in values, each
 * as wide as its share of the sum of all entries. Assigning values replaces the list contents,
 * recomputes that sum and schedules a redraw. onDraw then lays the segments out left to right,
 * cycling through the three color resources by index.
 */
package com.soltetec.newstar.module.quote.optional.marketIndex.base.preview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.soltetec.newstar.R

class PercentageBar : View {

    private val colors = listOf(R.color.common_quote_red, R.color.common_quote_gray, R.color.common_quote_green)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var barRect = RectF()

    private var total = 0f

    var values = mutableListOf<Float>()
        set(value) {
            // The copy is taken before clearing so that assigning the list this view already holds
            // does not wipe out its own contents.
            val copy = value.toList()
            field.clear()
            total = 0f
            field.addAll(copy)
            copy.forEach {
                total += it
            }
            postInvalidate()
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var left = 0f
        values.forEachIndexed { index, value ->
            val percent = value / total
            // For example, values [2, 1, 1] on a 200 px wide view give segments from 0 to 100, 100
            // to 150 and 150 to 200.
            barRect.set(left, 0f, left + percent * measuredWidth, measuredHeight.toFloat())
            paint.color = resources.getColor(colors[index % 3])
            canvas.drawRect(barRect, paint)
            left = barRect.right
        }
    }

}
