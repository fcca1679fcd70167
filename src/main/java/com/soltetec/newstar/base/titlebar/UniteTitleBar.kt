/*
 * Extends the framework TitleBar with its own layout and an optional divider line, which is hidden
 * unless the divider_show XML attribute is true. setDividerShow reaches the divider through
 * getCachedView, which finds each child by id once and keeps it in a map created on first use.
 */
package com.soltetec.newstar.base.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.nortevio.appframework.widget.TitleBar
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.base.R

open class UniteTitleBar(
    context: Context,
    attrs: AttributeSet?
) : TitleBar(context, attrs) {

    private var viewCache: HashMap<Int, View?>? = null

    override fun getTitleBarLayout(): Int {
        return R.layout.widget_title_bar
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UniteTitleBar)
        val showDivider = typedArray.getBoolean(R.styleable.UniteTitleBar_divider_show, false)
        typedArray.recycle()

        setDividerShow(showDivider)
    }

    fun setDividerShow(isShow: Boolean) {
        if (isShow) {
            // The layout must contain title_bar_divider; if it does not, !! throws
            // NullPointerException in both branches.
            getCachedView(R.id.title_bar_divider)!!.setVisible()
        } else {
            getCachedView(R.id.title_bar_divider)!!.setGone()
        }
    }

    override fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A null lookup is stored too, but get returns null either way, so an id that is not found
        // is searched again on every call.
        var view = viewCache?.get(viewId)
        if (view == null) {
            view = findViewById(viewId)
            viewCache?.put(viewId, view)
        }
        return view
    }
}
