/*
 * Makes the LoadingView act as a SmartRefreshLayout footer for loading more. Every RefreshFooter
 * callback is either empty or returns a fixed value. As a result, the refresh layout only places
 * and moves this view, and what shows is whatever LoadingView draws. Drag progress, release, state
 * changes and primary colors are all ignored.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

/**
 * 刷新底部加载更多
 */
class BallRefreshFooter @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, val defStyleAttr: Int = 0)
    : LoadingView(context,attrs,defStyleAttr), RefreshFooter {

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    /**
     * Returns 0 as the time the layout should keep the footer shown after loading ends.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 0
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }

    override fun getView(): View {
        // The layout adds this view, so the visible footer is the LoadingView body.
        return this
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    /**
     * Translate makes the footer move with the content as it is pulled up, rather than stay fixed
     * or scale.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    /**
     * Returns false, reporting that this footer does not handle the no-more-data state itself.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return false
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onHorizontalDrag(percent: Float, offset: Int, height: Int) {
    }
}
