/*
 * LinearLayoutManager that, once the adapter holds more items than maxLine, sizes the RecyclerView
 * to the first maxLine items. With maxLine items or fewer, it measures like a plain
 * LinearLayoutManager.
 */
package com.soltetec.newstar.base.support.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MaxLineLinearLayoutManager(private val maxLine: Int) : LinearLayoutManager(null) {

    private var measureCallback: ((width: Int, height: Int) -> Unit)? = null

    /**
     * Turning auto-measure off above the limit makes RecyclerView call this class's onMeasure
     * override with the raw specs.
     */
    override fun isAutoMeasureEnabled(): Boolean {
        return if (itemCount <= maxLine) {
            super.isAutoMeasureEnabled()
        } else {
            false
        }
    }

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        val additionSize = maxLine
        // Example, vertical, maxLine 3, five items each 120 px tall: the height becomes 360. The
        // width is the spec size under EXACTLY, otherwise the last measured item's width. With
        // maxLine 0 and any items, the view measures 0 by 0.
        if (itemCount > maxLine && itemCount != 0) {
            var width = 0
            var height = 0
            for (i in 0 until additionSize) {
                val itemView = recycler.getViewForPosition(i)
                if (itemView != null) {
                    // Each probe view is attached only long enough to be measured with its margins
                    // and decorations, then it is recycled.
                    addView(itemView)
                    measureChildWithMargins(itemView, 0, 0)
                    val w = getDecoratedMeasuredWidth(itemView)
                    val h = getDecoratedMeasuredHeight(itemView)
                    removeAndRecycleView(itemView, recycler)

                    val widthMode = View.MeasureSpec.getMode(widthSpec)
                    val heightMode = View.MeasureSpec.getMode(heightSpec)
                    if (orientation == RecyclerView.HORIZONTAL) {
                        width += w
                        height = if (heightMode == View.MeasureSpec.EXACTLY) {
                            View.MeasureSpec.getSize(heightSpec)
                        } else {
                            h
                        }
                    } else {
                        width = if (widthMode == View.MeasureSpec.EXACTLY) {
                            View.MeasureSpec.getSize(widthSpec)
                        } else {
                            w
                        }
                        height += h
                    }
                }
            }
            measureCallback?.invoke(width, height)

            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        }
    }
}
