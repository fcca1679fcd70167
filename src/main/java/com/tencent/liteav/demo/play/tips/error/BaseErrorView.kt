/*
 * Base for the player's error overlays. Each subclass fills in updateTips to show an error. This
 * class holds the retry listener for subclasses to call, and it passes visibility changes to an
 * optional listener. Every constructor marks the view clickable.
 */
package com.tencent.liteav.demo.play.tips.error

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.tencent.liteav.demo.play.listener.ViewVisibilityChangedListener

abstract class BaseErrorView : RelativeLayout {
    private var mOnRetryClickListener: OnRetryClickListener? = null
    var viewVisibilityChangedListener: ViewVisibilityChangedListener? = null

    constructor(context: Context) : super(context) {
        // Because the overlay is clickable, it consumes touches, so taps do not reach views
        // beneath it.
        isClickable = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isClickable = true
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isClickable = true
    }

    fun getOnRetryClickListener(): OnRetryClickListener? {
        return mOnRetryClickListener
    }

    fun setOnRetryClickListener(l: OnRetryClickListener) {
        mOnRetryClickListener = l
    }

    /**
     * Overrides inherit the null default, so callers may pass only an error code.
     */
    abstract fun updateTips(errorCode: Int, errMsg: String? = null)

    interface OnRetryClickListener {
        fun onRetryClick()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        viewVisibilityChangedListener?.onViewVisibilityChanged(changedView, visibility)
    }
}
