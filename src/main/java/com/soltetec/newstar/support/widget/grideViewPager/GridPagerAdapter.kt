/*
 * Splits the model's item list into pages of rows × columns cells and serves each page to a
 * ViewPager as a RecyclerView grid backed by a GridPageAdapter. Page grids are built lazily in
 * instantiateItem and cached by position, so destroyItem leaves cached grids attached to the
 * container. notifyDataSetChanged detaches and forgets every cached grid, and because
 * getItemPosition returns POSITION_NONE, the pager then asks for fresh pages built from the
 * current data.
 */
package com.soltetec.newstar.support.widget.grideViewPager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.soltetec.newstar.R

class GridPagerAdapter<T>(private var adapter: GridPagerModel<T>) : PagerAdapter() {
    private val rows = adapter.rows
    private val columns = adapter.columns
    private val pageSize: Int get() = rows * columns

    /**
     * This is the same list object as the model's data, so the in-place replacement done by
     * refreshData is visible here.
     */
    private val data = adapter.data

    val dataSize: Int
    get() {
        return data?.size ?: 0
    }

    private val pageViews = ArrayList<RecyclerView?>()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is RecyclerView && pageViews.contains(obj)) {
            return
        }
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return data?.let {
            // Rounds up: 17 items with pageSize 8 give 2 full pages plus a remainder, so 3 pages,
            // while an empty list gives 0.
            val page = it.size / pageSize
            val isHavePageRemain = it.size % pageSize > 0
            return@let if (isHavePageRemain) page + 1 else page
        } ?: 0
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // one cached page view slot per page position
        while (pageViews.size <= position) {
            pageViews.add(null)
        }
        if (pageViews[position] == null) {
            val view = LayoutInflater.from(container.context).inflate(R.layout.layout_grid_page, container, false) as RecyclerView
            view.layoutManager = GridLayoutManager(container.context, columns)
            val pageAdapter = GridPageAdapter(positionOffset = position * pageSize, pageSize = pageSize, model = adapter)
            val start = position * pageSize
            // For example, page 2 with pageSize 8 covers indices 16 until 24, and the end is
            // clipped to the list size below.
            val end = (position + 1) * pageSize

            pageAdapter.setData(data.subList(start, if (end > data.size) data.size else data.size.coerceAtMost(end)))
            view.adapter = pageAdapter
            container.addView(view)
            pageViews[position] = view
        }
        return pageViews[position]!!
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Cached page grids are dropped so each page is rebuilt from the current data.
     */
    override fun notifyDataSetChanged() {
        // Cached grids the pager already let go of are still in the container, so they go too.
        for (pageView in pageViews) {
            (pageView?.parent as? ViewGroup)?.removeView(pageView)
        }
        pageViews.clear()
        super.notifyDataSetChanged()
    }
}
