/*
 * Supplies the grid size, a copied item list, the cell layout and the cell binding to the grid
 * pager. refreshData replaces the items in place and needs attachViewPager to be called first,
 * because the lateinit pager is otherwise unset.
 */
package com.soltetec.newstar.support.widget.grideViewPager

import com.chad.library.adapter.base.BaseViewHolder

abstract class GridPagerModel<T>(val rows: Int, val columns: Int, data: List<T>){
    abstract fun getLayoutId(): Int

    val data = data.toMutableList()

    abstract fun convert(position: Int, item: T, holder: BaseViewHolder)

    private lateinit var mViewPager: GridViewPager

    fun attachViewPager(viewPager: GridViewPager) {
        this.mViewPager = viewPager
    }

    fun refreshData(data: List<T>) {
        this.data.clear()
        this.data.addAll(data)
        mViewPager.adapter?.notifyDataSetChanged()
    }
}
