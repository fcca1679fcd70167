/*
 * Configures the AI stock diagnosis variant of the search screen, with a single stock tab, the AI
 * hot-stock list and AI result fragments. Each property getter builds a new object on every read,
 * so a caller that needs one instance should read it once and keep it.
 */
package com.soltetec.newstar.module.search

import com.soltetec.newstar.R
import com.soltetec.newstar.module.home.IconsBoxAdapter
import com.soltetec.newstar.module.search.home.AIHotStockAdapter
import com.soltetec.newstar.module.search.home.HotStockAdapter
import com.soltetec.newstar.module.search.result.list.BaseSearchResultListFragment
import com.soltetec.newstar.module.search.result.list.SearchResultAIFragment

/**
 * AI诊股搜索tab、搜索结果配置
 */
class AiSearchConfig : SearchConfig {
    override val iconsBoxAdapter: IconsBoxAdapter
        get() = IconsBoxAdapter(R.layout.item_hq_box_list)

    override val tabNames: Array<String>
        get() = arrayOf("股票")

    override val hotStockAdapter: HotStockAdapter
        get() = AIHotStockAdapter()

    override fun createResultListFragment(): BaseSearchResultListFragment<*> = SearchResultAIFragment()

    /**
     * The index is not checked, so every position, in or out of range, gets a new
     * SearchResultAIFragment and no index throws.
     */
    override fun getResultFragment(index: Int) = when (index) {
        0 -> SearchResultAIFragment()
        else -> SearchResultAIFragment()
    }
}
