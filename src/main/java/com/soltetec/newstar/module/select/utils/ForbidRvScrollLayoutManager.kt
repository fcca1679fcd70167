/*
 * Linear layout manager that always reports vertical scrolling as impossible, so its RecyclerView
 * stays fixed vertically.
 */
package com.soltetec.newstar.module.select.utils

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 禁止纵向滚动的LayoutManager
 */
class ForbidRvScrollLayoutManager : LinearLayoutManager(null) {
    override fun canScrollVertically(): Boolean = false
}
