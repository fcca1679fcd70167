/*
 * Spaces RecyclerView items sideways by layout position: even positions get 7.5dp on the right and
 * odd ones 7.5dp on the left, with no top or bottom offset, so each adjacent pair sits apart.
 */
package com.nortevio.stock.chart.fragment.level2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.utils.Utils

class AlternatingSpacingDecoration internal constructor() :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = 0
        outRect.bottom = 0

        outRect.left = if (parent.getChildLayoutPosition(view) % 2 == 0) 0 else Utils.convertDpToPixel(7.5f).toInt()
        outRect.right = if (parent.getChildLayoutPosition(view) % 2 == 0) Utils.convertDpToPixel(7.5f).toInt() else 0
    }
}
