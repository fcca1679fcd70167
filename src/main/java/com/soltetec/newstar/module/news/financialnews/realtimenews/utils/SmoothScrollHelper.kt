/*
 * Smoothly scrolls a RecyclerView so the target item ends at the start edge. Layout managers other
 * than LinearLayoutManager are ignored.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 辅助类，用于实现RecyclerView的平滑滚动。
 */
object SmoothScrollHelper {

    fun smoothScrollTo(recyclerView: RecyclerView, position: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val smoothScroller = SnapFreeSmoothScroller(recyclerView.context)
            smoothScroller.targetPosition = position
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * SNAP_TO_START on both axes makes LinearSmoothScroller stop with the target's top or left
     * edge on the list's start edge, instead of scrolling only until the target is visible.
     */
    class SnapFreeSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int {
            // Align the target view with the start
            return SNAP_TO_START
        }

        override fun getVerticalSnapPreference(): Int {
            // Align the target view with the top
            return SNAP_TO_START
        }
    }
}
