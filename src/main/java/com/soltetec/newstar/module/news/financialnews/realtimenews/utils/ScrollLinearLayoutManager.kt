/*
 * Gives a RecyclerView a custom smooth scroller. Its speed per pixel is set from screen density,
 * and its scroll time is capped by distance.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ScrollLinearLayoutManager : LinearLayoutManager {
    protected constructor() : super(null)
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val linearSmoothScroller = SpeedScroller(recyclerView, recyclerView.context)
        linearSmoothScroller.setTargetPosition(position)
        startSmoothScroll(linearSmoothScroller)
    }

    private class SpeedScroller(private val view: RecyclerView, context: Context) :
            LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // Milliseconds per pixel is speedFactor over densityDpi. For example, 10 / 480 is
            // about 0.021 ms per pixel on a 480 dpi screen.
            return speedFactor / displayMetrics!!.densityDpi
        }

        // 限制单次滚动的最大距离，避免滚动时间过长
        override fun calculateTimeForScrolling(dx: Int): Int {
            // A dx of 5000 is timed as if it were 3000, so a long jump takes no longer than a
            // 3000-pixel scroll.
            return super.calculateTimeForScrolling(if (dx > 3000) 3000 else dx)
        }
    }

    companion object {
        private var speedFactor = 10f
    }
}
