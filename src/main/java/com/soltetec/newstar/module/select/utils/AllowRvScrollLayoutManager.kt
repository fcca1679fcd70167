/*
 * Linear layout manager, built without a Context, that always reports vertical scrolling as
 * possible.
 */
package com.soltetec.newstar.module.select.utils

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 允许纵向滚动的LayoutManager
 */
class AllowRvScrollLayoutManager : LinearLayoutManager(null) {
    override fun canScrollVertically(): Boolean = true
}
