/*
 * Sets up shared list chrome for headline screens: it inflates a "no more" footer view, attaches
 * divider decorations to a RecyclerView, and wires a SmartRefreshLayout with a header, a footer
 * and listeners. The calls are independent and keep no state. Divider and footer setup do nothing
 * when the context is null, while the refresh header is still built with that possibly null
 * context.
 */
package com.soltetec.newstar.module.headline

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import com.soltetec.newstar.support.widget.BallRefreshFooter
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.soltetec.newstar.support.widget.recyclerview.DividerItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

object HeadlineListHelper {

/**
 * Empty text leaves the label defined by the layout, since createNoMoreFooterWithText only
 * overwrites it for non-empty text.
 */
@JvmStatic fun createNoMoreFooter(context: Context?) = createNoMoreFooterWithText(context, "")

@JvmStatic fun createNoMoreFooterWithText(context: Context?, text: String): View? {
    val view = View.inflate(context, R.layout.common_no_more_footer_view, null)
    if (text.isNotEmpty()) {
        val tvNoMore = view.findViewById<TextView>(R.id.tv_no_more)
        tvNoMore.text = text
    }
    return view
}

/**
 * Same as addDividerDecoration with skipLastCount passed as 0.
 */
@JvmStatic fun addDivider(context: Context?, listView: RecyclerView, @DrawableRes drawableId: Int, dividerPadding: Int) {
    addDividerDecoration(context, listView, drawableId, dividerPadding, 0)
}

@JvmStatic fun addDividerDecoration(context: Context?, listView: RecyclerView, @DrawableRes drawableId: Int, dividerPadding: Int, skipLastCount: Int) {
    // A drawableId of 0 falls back to shape_divider_grey; any non-zero id is used as given.
    @DrawableRes val defaultDivider = drawableId.takeUnless { it == 0 } ?: R.drawable.shape_divider_grey
    // With a null context no decoration is added at all.
    context?.run {
        listView.addItemDecoration(DividerItemDecoration(this, 1).apply {
            // If the drawable cannot be resolved, setDrawable is skipped.
            ContextCompat.getDrawable(this@run, defaultDivider)?.let { setDrawable(it) }
            // dividerPadding is treated as dp and converted with dp2px before it is applied.
            setDividerPadding(dividerPadding.dp2px())
            setSkipLastCount(skipLastCount)
        })
    }
}

@JvmStatic fun setupRefreshLayout(context: Context?,
                       refresh_layout: SmartRefreshLayout,
                       onRefreshListener: OnRefreshListener,
                       onLoadMoreListener: OnLoadMoreListener,
                       from: String) {
    refresh_layout.setRefreshHeader(RefreshLottieHeader(context, from))
    refresh_layout.setOnRefreshListener(onRefreshListener)
    refresh_layout.setOnLoadMoreListener(onLoadMoreListener)
    // The ball footer is only installed when a context exists, so a null context leaves load-more
    // without this footer.
    context?.let {
        refresh_layout.setRefreshFooter(BallRefreshFooter(it))

    }
}
}
