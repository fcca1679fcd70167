/*
 * Spaces items in a two-column grid and draws white divider lines. The 12dp gutter between columns
 * is split into the right offset of even positions and the left offset of odd positions. Below
 * each item there is a 4dp gap, or a 16dp gap after "special" positions, whose set depends on the
 * adapter's item count. The last row gets no bottom gap and no line, and `enabled = false` makes
 * no position special.
 */
package com.soltetec.newstar.module.quote.detail.pankou

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.support.core.utils.DensityUtils

class PankouItemDecoration(private val enabled: Boolean = true) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint()

    init {
        dividerPaint.color = Color.parseColor("#FFFFFF")
    }

    /**
     * Tells whether a position is in the final two-column row: with 8 items, positions 6 and 7
     * qualify; with 7 items, only position 6 does.
     */
    private fun isLastInRow(position: Int, itemCount: Int): Boolean {
        return if (itemCount % 2 == 0) {
            position == itemCount - 1 || position == itemCount - 2
        } else {
            position == itemCount - 1
        }
    }

    /**
     * 该条目下方是否需要加大间距并绘制分隔线
     */
    private fun isSpecialItem(parent: RecyclerView, view: View): Boolean {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Requires an adapter on the RecyclerView, because the `!!` throws otherwise.
        val itemCount = parent.adapter!!.itemCount
        if (!enabled) {
            return false
        }
        // With 18 to 20 items, the special rows are the second (positions 2 and 3) and the fifth
        // (positions 8 and 9).
        if (18 <= itemCount && 20 >= itemCount) {
            return itemPosition == 2 || itemPosition == 3 || itemPosition == 8
                    || itemPosition == 9
        }
        // With fewer than 12 items, every second row from the second onward is special: pairs 2/3,
        // 6/7 and 10/11.
        if (itemCount < 12) {
            return (itemPosition == 2 || itemPosition == 3 || itemPosition == 6
                    || itemPosition == 7 || itemPosition == 10
                    || itemPosition == 11)
        } else {
            // With 12 to 17 items or more than 20, the pairs 4/5, 8/9, 12/13 and 16/17 are
            // special; a special pair in the last row, such as 12/13 with 14 items, still gets a
            // zero bottom.
            return (itemPosition == 4 || itemPosition == 5 || itemPosition == 8
                    || itemPosition == 9 || itemPosition == 12
                    || itemPosition == 13 || itemPosition == 16
                    || itemPosition == 17)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val left: Int
        val right: Int
        // Even positions are the left column, so their 12dp goes on the right side, toward the
        // gutter.
        if (itemPosition % 2 == 0) {
            left = 0
            right = DensityUtils.dpToPx(parent.context, 12f)
        } else {
            left = DensityUtils.dpToPx(parent.context, 12f)
            right = 0
        }
        val bottom = if (isSpecialItem(parent, view)) {
            DensityUtils.dpToPx(parent.context, 16f)
        } else {
            DensityUtils.dpToPx(parent.context, 4f)
        }

        // The last-row check wins over the special gap: with 10 items, position 8 is special under
        // the fewer-than-12 rule, yet it gets a bottom of 0.
        outRect.set(left, 0, right, if (isLastInRow(itemPosition, parent.adapter!!.itemCount)) 0 else bottom)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Each line is drawn 12dp below the child's bottom, which places it inside the 16dp gap
        // that special items receive.
        val block = DensityUtils.dpToPx(parent.context, 12f)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            var left = child.left
            var right = child.right
            // Stretches the line across the 12dp gutter, so the lines of the left and right items
            // in a row join into one.
            if (position % 2 == 0) {
                right += DensityUtils.dpToPx(parent.context, 12f)
            } else {
                left -= DensityUtils.dpToPx(parent.context, 12f)
            }
            // In this method, the last-row check counts adapter items rather than the attached
            // children.
            if (isSpecialItem(parent, child) && !isLastInRow(position, parent.adapter!!.itemCount)) {
                val top = child.bottom + block
                c.drawLine(left.toFloat(), top.toFloat(), right.toFloat(), top.toFloat(), dividerPaint)
            }
        }
    }
}
