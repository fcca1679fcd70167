/*
 * Draws one category from the list passed to updateData. A filled box holds the first menu node's
 * text, or the given name if there is no menu node, and sits centered vertically at the left. Each
 * non-menu node gets a row in the right half, joined to the box by a line. The height depends on
 * the number of non-menu rows, so updateData requests a layout as well as a redraw. onDraw stores
 * the box bounds in menuRect, and onTouchEvent tests touches against that rectangle, so taps
 * register only after the first draw.
 */
package com.soltetec.aidiagnosis.widget.xmind

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Draws one category of the company map: the category node on the left, its related names in a
 * column on the right, each joined to it by a line. Tapping the category node reports its label.
 */
class XMindView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = context.resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#DDDDDD")
        strokeWidth = density
    }
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#F5F5F5") }
    private val menuPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FD3906") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = 12 * density
    }
    private val menuTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 13 * density
    }

    private var title: String = ""
    private var nodes: List<XMindNode> = emptyList()
    private var clickEvent: ((String) -> Unit)? = null
    private val menuRect = RectF()

    fun updateData(name: String, list: List<XMindNode>?) {
        title = name
        nodes = list ?: emptyList()
        requestLayout()
        invalidate()
    }

    fun setXMindClickEvent(event: (String) -> Unit) {
        clickEvent = event
    }

    private fun rowHeight() = 32 * density

    private fun children() = nodes.filter { !it.isMenuItem }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // At least one row is reserved, so a category with no related names still has room for its
        // box. For example, 3 children at density 2 give 3 × 64 + 32 = 224 px before resolveSize
        // applies the parent's limit.
        val rows = children().size.coerceAtLeast(1)
        val height = (rows * rowHeight() + 16 * density).toInt()
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val padding = 8 * density
        // The box shows the first menu node's text, but a tap reports title, and the two strings
        // need not match.
        val menuText = nodes.firstOrNull { it.isMenuItem }?.text ?: title
        val menuWidth = menuTextPaint.measureText(menuText) + 2 * padding
        val centerY = height / 2f
        menuRect.set(padding, centerY - rowHeight() / 2 + 4 * density, padding + menuWidth, centerY + rowHeight() / 2 - 4 * density)
        canvas.drawRoundRect(menuRect, 4 * density, 4 * density, menuPaint)
        // Ascent is negative, so subtracting half of descent plus ascent centers the glyphs'
        // height on centerY.
        canvas.drawText(menuText, menuRect.left + padding, centerY - (menuTextPaint.descent() + menuTextPaint.ascent()) / 2, menuTextPaint)

        val childLeft = width / 2f
        children().forEachIndexed { index, node ->
            val rowCenter = padding + rowHeight() * index + rowHeight() / 2
            canvas.drawLine(menuRect.right, centerY, childLeft, rowCenter, linePaint)
            val text = node.text ?: ""
            // Each box spans from the view's horizontal middle to the right padding, inset 4 dp
            // above and below within its row.
            val box = RectF(childLeft, rowCenter - rowHeight() / 2 + 4 * density, width - padding, rowCenter + rowHeight() / 2 - 4 * density)
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint)
            canvas.drawText(text, box.left + padding, rowCenter - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && menuRect.contains(event.x, event.y)) {
            clickEvent?.invoke(title)
            performClick()
            return true
        }
        // Claiming ACTION_DOWN inside the box is what lets the later ACTION_UP reach this view.
        // Touches outside the box get the standard View handling.
        return event.action == MotionEvent.ACTION_DOWN && menuRect.contains(event.x, event.y) || super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}
