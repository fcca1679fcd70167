/*
 * Base for the player's loading overlay. Subclasses show a load percentage and can hide the text,
 * and visibility changes are passed to an optional listener.
 */
package com.tencent.liteav.demo.play.tips.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.tencent.liteav.demo.play.listener.ViewVisibilityChangedListener

abstract class BaseNetLoading : RelativeLayout {
    var viewVisibilityChangedListener: ViewVisibilityChangedListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    abstract fun updateLoadingPercent(percent: Int)

    abstract fun setOnlyLoading()

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be this view or an ancestor whose visibility changed, and both arguments
        // are passed on unchanged.
        viewVisibilityChangedListener?.onViewVisibilityChanged(changedView, visibility)
    }
}
