/*
 * Adds gaps between the grid cells of a RecyclerView and paints those gaps in one solid colour.
 * getItemOffsets reserves the space: each cell gets a share of horizontalSpacing split by its
 * column, plus verticalSpacing below it. Last-row cells get that bottom space only when
 * includeEdge is set. onDrawOver then paints a strip under each attached child and a strip to the
 * right of each child that is not in the last column. The span count comes from GridLayoutManager
 * or StaggeredGridLayoutManager, and any other layout manager gives -1. The nested Builder
 * collects these settings and defaults to white with zero spacing.
 */
package com.soltetec.newstar.base.format

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Description: Grid 中间间隔
 */
class GridSpacingItemDecoration internal constructor(
    private val verticalSpacing: Int,
    private val horizontalSpacing: Int,
    color: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    /**
     * One drawable is reused for every strip; its bounds are reset before each draw.
     */
    private val divider: Drawable = ColorDrawable(color)
    private fun drawHorizontalDividers(c: Canvas, parent: RecyclerView) {
        val veryCount = parent.childCount
        val itemCount = parent.adapter!!.itemCount
        // Only attached children are iterated, so only visible cells get strips.
        for (i in 0 until veryCount) {
            val child = parent.getChildAt(i)
            // The bottom row is judged from the child's layout position and the adapter's item
            // count, matching getItemOffsets.
            val position = (child.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            // Last-row cells are skipped unless includeEdge is set, which matches the zero bottom
            // offset reserved for them.
            if (isBottomRow(parent, position, getSpanCount2(parent), itemCount)) {
                if (!includeEdge) {
                    continue
                }
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left = child.left - params.leftMargin
            val right = child.right + params.rightMargin
            // The strip starts at the child's bottom margin edge and is verticalSpacing tall,
            // filling the space getItemOffsets left below.
            val top = child.bottom + params.bottomMargin
            val bottom = top + verticalSpacing
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }

    private fun drawVerticalDividers(c: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val holder = parent.getChildViewHolder(child)
            // Skips cells whose adapter position ends a row, so nothing is drawn after the last
            // column; with 3 spans, positions 2, 5 and 8 are skipped.
            if ((holder.adapterPosition + 1) % getSpanCount2(parent) == 0) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.top - params.topMargin
            // Extends down by verticalSpacing so it meets the horizontal strip below and covers
            // the crossing.
            val bottom = child.bottom + params.bottomMargin + verticalSpacing
            val left = child.right + params.rightMargin
            val right = left + horizontalSpacing
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }

    /**
     * Picks out positions in the final, possibly partial, row: with 10 items and 3 spans,
     * lastDelta is 1 and only position 9 qualifies; with 9 items, positions 6 to 8 do.
     */
    private fun isLastRow(position: Int, spanCount: Int, itemCount: Int): Boolean {
        val lastDelta = itemCount % spanCount
        return if (lastDelta == 0) position >= itemCount - spanCount else position >= itemCount - lastDelta
    }

    private fun getSpanCount2(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        var spanCount = -1
        when (layoutManager) {
            is GridLayoutManager -> {
                spanCount = layoutManager.spanCount
            }
            is StaggeredGridLayoutManager -> {
                spanCount = layoutManager.spanCount
            }
        }
        return spanCount
    }

    private fun isBottomRow(
        parent: RecyclerView,
        position: Int,
        spanCount: Int,
        itemCount: Int
    ): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            return isLastRow(position, spanCount, itemCount)
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val orientation = layoutManager.orientation
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isLastRow(position, spanCount, itemCount)
            } else {
                // In a horizontal staggered grid, the cell that ends each span group counts as
                // bottom: with 3 spans, positions 2, 5 and 8.
                return (position + 1) % spanCount == 0
            }
        }
        // Under any other layout manager, no cell counts as bottom row.
        return false
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val spanCount = getSpanCount2(parent)
        val itemCount = parent.adapter!!.itemCount
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        // A negative layout position gets no offsets at all.
        if (position < 0) {
            return
        }
        // The left inset column*h/spanCount and the right inset h-(column+1)*h/spanCount make each
        // gap total h: with h 30 and 3 spans, columns get 0/20, 10/10 and 20/0, so neighbours sit
        // 30 apart and the outer edges are flush.
        val column = position % spanCount // item column
        // The top inset is always 0; the bottom inset is verticalSpacing, or 0 on the last row
        // when includeEdge is false.
        outRect[column * horizontalSpacing / spanCount, 0, horizontalSpacing - (column + 1) * horizontalSpacing / spanCount] =
            if (isBottomRow(parent, position, spanCount, itemCount)) {
                if (includeEdge) {
                    verticalSpacing
                } else {
                    0
                }
            } else {
                verticalSpacing
            } // item bottom
    }

    /**
     * Horizontal strips are drawn first, then vertical ones, all over the children.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawHorizontalDividers(c, parent)
        drawVerticalDividers(c, parent)
    }

    /**
     * Default divider will be used to draw grid dividers
     */
    class Builder(mContext: Context) {
        private val context: Context
        private val resources: Resources
        private var color: Int
        private var verticalSpacing = 0
        private var horizontalSpacing = 0
        private var includeEdge = false
        /**
         * The Int and Boolean settings are copied into the constructor, so builder changes after
         * build do not reach a built decoration.
         */
        fun build(): GridSpacingItemDecoration {
            return GridSpacingItemDecoration(
                verticalSpacing,
                horizontalSpacing,
                color,
                includeEdge
            )
        }

        /**
         * @param color Divider will be drawn using this color.
         */
        fun setColor(color: Int): Builder {
            this.color = color
            return this
        }

        /**
         * @param colorResId Divider will be drawn using this color.
         */
        fun setColorRes(colorResId: Int): Builder {
            // Resolves the colour resource against the builder's context at call time.
            setColor(ContextCompat.getColor(context, colorResId))
            return this
        }

        /**
         * @param verticalSpacing Set divider verticalSpacing px value
         */
        fun setVerticalSpacing(verticalSpacing: Float): Builder {
            // COMPLEX_UNIT_PX leaves the value in pixels, so this step only truncates: 12.7f
            // becomes 12.
            this.verticalSpacing = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                verticalSpacing,
                resources.displayMetrics
            ).toInt()
            return this
        }

        /**
         * 设置是否显示最后一行分割线，默认不显示
         * @see .setHorizontalSpacing
         * @see .setVerticalSpacing
         *
         * @param includeEdge = true 显示最后一行
         * @param includeEdge = false 不显示最后一行
         */
        fun setIncludeEdge(includeEdge: Boolean): Builder {
            this.includeEdge = includeEdge
            return this
        }

        /**
         * @param horizontalSpacing Set divider horizontalSpacing px value
         */
        fun setHorizontalSpacing(horizontalSpacing: Float): Builder {
            // Same pixel pass-through and truncation as setVerticalSpacing.
            this.horizontalSpacing = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                horizontalSpacing,
                resources.displayMetrics
            ).toInt()
            return this
        }

        init {
            context = mContext
            resources = context.resources
            // Stays white until setColor or setColorRes is called.
            color = Color.WHITE
        }
    }

}
