/*
 * Default multi-tab search setup with three tabs, stocks, sectors and news, matched to result
 * fragments by position. GodeyeSearchConfig extends it and reuses iconsBoxAdapter. Getters build
 * new objects on every read, so an adapter read twice gives two different instances.
 */
package com.soltetec.newstar.module.search

import androidx.fragment.app.Fragment
import com.soltetec.newstar.R
import com.soltetec.newstar.module.home.IconsBoxAdapter
import com.soltetec.newstar.module.search.home.HotStockAdapter
import com.soltetec.newstar.module.search.result.list.BaseSearchResultListFragment
import com.soltetec.newstar.module.search.result.list.SearchResultBKFragment
import com.soltetec.newstar.module.search.result.list.SearchResultNewsFragment
import com.soltetec.newstar.module.search.result.list.SearchResultStockFragment
import com.soltetec.newstar.module.search.result.list.SearchResultSummaryFragment

/**
 * 包含两个tab以上、最后一个为资讯搜索
 */
open class MultiTabSearchConfig : SearchConfig {
    override val iconsBoxAdapter: IconsBoxAdapter
        get() = IconsBoxAdapter(R.layout.item_hq_box_list)

    /**
     * Positions must match the branches of getResultFragment: 0 is stocks, 1 is the BK fragment
     * and 2 is news, which stays last.
     */
    override val tabNames: Array<String>
        get() = arrayOf("股票", "板块", "资讯")

    override val hotStockAdapter: HotStockAdapter
        get() = HotStockAdapter()

    override fun createResultListFragment(): BaseSearchResultListFragment<*> = SearchResultStockFragment()

    /**
     * Indices 0 to 2 return new fragments. Any other index leaves null, so the !! below throws
     * NullPointerException, and callers must stay below tabNames.size.
     */
    override fun getResultFragment(index: Int): Fragment {
        val fragment = when (index) {
            0 -> SearchResultStockFragment()
            1 -> SearchResultBKFragment()
            2 -> {
                SearchResultNewsFragment()
            }
            else -> {
                SearchResultSummaryFragment()
                null
            }
        }
        // 仅支持已配置的tab下标
        return fragment!!
    }
}
