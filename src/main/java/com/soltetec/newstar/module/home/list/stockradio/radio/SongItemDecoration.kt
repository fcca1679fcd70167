package com.soltetec.newstar.module.home.list.stockradio.radio

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the radio list: every date title but the first gets a gap above it, so each day's
 * timeline (drawn by RadioListAdapter's rows) stands apart from the day before.
 */
class SongItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0 && parent.adapter?.getItemViewType(position) == TYPE_TITLE) {
            outRect.top = (DAY_GAP_DP * view.resources.displayMetrics.density).toInt()
        }
    }

    private companion object {
        /** RadioListAdapter's view type of a date title. */
        const val TYPE_TITLE = 0
        const val DAY_GAP_DP = 10
    }
}
