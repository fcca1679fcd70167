/*
 * Configures a plain stock search with a single stock tab, the standard hot-stock adapter and
 * stock result fragments. Getters build new objects on every read, and the class is open so that
 * subclasses can override them.
 */
package com.soltetec.newstar.module.search

import androidx.fragment.app.Fragment
import com.soltetec.newstar.R
import com.soltetec.newstar.module.home.IconsBoxAdapter
import com.soltetec.newstar.module.search.home.HotStockAdapter
import com.soltetec.newstar.module.search.result.list.BaseSearchResultListFragment
import com.soltetec.newstar.module.search.result.list.SearchResultStockFragment

/**
 * 股票搜索tab、搜索结果配置
 */
open class StockSearchConfig : SearchConfig {
    override val iconsBoxAdapter: IconsBoxAdapter
        get() = IconsBoxAdapter(R.layout.item_hq_box_list)

    override val tabNames: Array<String>
        get() = arrayOf("股票")

    override val hotStockAdapter: HotStockAdapter
        get() = HotStockAdapter()

    override fun createResultListFragment(): BaseSearchResultListFragment<*> = SearchResultStockFragment()

    /**
     * Only index 0 returns a fragment, a new SearchResultStockFragment. Any other index leaves
     * null, so the !! below throws NullPointerException, and callers must pass 0, the only
     * position in tabNames.
     */
    override fun getResultFragment(index: Int): Fragment {
        val fragment = when (index) {
            0 -> SearchResultStockFragment()
            else -> {
                SearchResultStockFragment()
                null
            }
        }
        // 仅支持已配置的tab下标
        return fragment!!
    }
}
