/*
 * Declares what each search screen variant supplies: tab titles, an icon adapter, a hot-stock
 * adapter, and result fragments for the list view and for each tab position.
 */
package com.soltetec.newstar.module.search

import androidx.fragment.app.Fragment
import com.soltetec.newstar.module.home.IconsBoxAdapter
import com.soltetec.newstar.module.search.home.HotStockAdapter
import com.soltetec.newstar.module.search.result.list.BaseSearchResultListFragment

/**
 * 搜索tab配置与对应的搜索结果fragment
 */
interface SearchConfig {

    val iconsBoxAdapter: IconsBoxAdapter

    val tabNames: Array<String>

    val hotStockAdapter: HotStockAdapter

    fun createResultListFragment(): BaseSearchResultListFragment<*>

    /**
     * The index is a position in tabNames. Implementations handle out-of-range values differently:
     * some throw and others return a default fragment.
     */
    fun getResultFragment(index: Int): Fragment
}
