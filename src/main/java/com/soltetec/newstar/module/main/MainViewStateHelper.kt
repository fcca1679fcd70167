/*
 * Keeps one process-wide integer view state and switches the main activity between its refresh
 * animation and its default icon. A null activity or view turns each call into a no-op through
 * safe calls.
 */
package com.soltetec.newstar.module.main

import android.view.View

/**
 * 处理MainActivity的不同视图状态
 */
class MainViewStateHelper {
    companion object {
        /**
         * Stored in the companion, so it is shared by every caller, starts at 0, and outlives any
         * activity instance.
         */
        private var viewState = 0

        fun getViewState() = viewState

        fun setViewState(state: Int) {
            viewState = state
        }

        /**
         * 隐藏动画视图，显示默认图标
         */
        fun showLottieState(activity: MainActivity?) {
            // The animation is cancelled before it is hidden, so it does not keep running while
            // gone.
            activity?.homeRefreshAnimation?.cancelAnimation()
            activity?.homeRefreshAnimation?.visibility = View.GONE
            activity?.homeDefaultIcon?.visibility = View.VISIBLE
        }

        /**
         * 检查图片是否可见
         */
        fun isImageVisible(activity: MainActivity?): Boolean {
            // A null activity or view gives false, because null is never equal to VISIBLE.
            return activity?.homeRefreshAnimation?.visibility == View.VISIBLE
        }

        /**
         * 显示图片状态
         */
        fun showImageState(activity: MainActivity?) {
            // Only visibility changes here; playback is not started.
            activity?.homeRefreshAnimation?.visibility = View.VISIBLE
            activity?.homeDefaultIcon?.visibility = View.GONE
        }
    }
}
