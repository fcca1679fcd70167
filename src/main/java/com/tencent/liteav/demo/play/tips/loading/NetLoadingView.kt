/*
 * A loading overlay that builds its child layout once, in init, from every constructor. It shows
 * the load percentage as text, starting at 0%, and can hide its text block to leave only the
 * animation.
 */
package com.tencent.liteav.demo.play.tips.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.liteav.demo.play.R

class NetLoadingView : BaseNetLoading {
    private var mLoadPercentView: TextView? = null

    constructor(context: Context) : super(context) {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        val r = context.resources
        // The layout is inflated without a parent, so its own size attributes are dropped and
        // addView supplies the size from a dimension resource.
        val rootView = inflater.inflate(R.layout.video_loading, null)
        addView(rootView, RelativeLayout.LayoutParams(r.getDimensionPixelSize(R.dimen.video_loading_view_width), r.getDimensionPixelSize(R.dimen.video_loading_view_width)))
        mLoadPercentView = rootView.findViewById<View>(R.id.net_speed) as TextView
        mLoadPercentView!!.text = "0%"
    }

    /**
     * 只有一个加载动画，不要文字描述
     */
    override fun setOnlyLoading() {
        findViewById<View>(R.id.loading_layout).visibility = GONE
    }

    override fun updateLoadingPercent(percent: Int) {
        // The value is not clamped: 42 shows as 42%, and values outside 0 to 100 show as given.
        mLoadPercentView!!.text = percent.toString() + "%"
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }
}
