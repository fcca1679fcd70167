/*
 * Search configuration for the research-institute stock search. Hot stocks use the AI diagnosis
 * adapter, and there is a single stock tab. Both result-fragment factories return a fresh
 * SearchResultResearchFragment. Every getter and factory here builds a new object on each call, so
 * two reads give two different instances.
 */
package com.soltetec.newstar.module.search

import androidx.fragment.app.Fragment
import com.soltetec.newstar.R
import com.soltetec.newstar.module.home.IconsBoxAdapter
import com.soltetec.newstar.module.search.home.AIHotStockAdapter
import com.soltetec.newstar.module.search.home.HotStockAdapter
import com.soltetec.newstar.module.search.result.list.BaseSearchResultListFragment
import com.soltetec.newstar.module.search.result.list.SearchResultResearchFragment

/**
 * 用于研究所股票搜索
 */
class ResearchSearchManager : SearchConfig {
    /**
     * 热门股票的适配器
     */
    override val hotStockAdapter: HotStockAdapter
        get() = AIHotStockAdapter()


    /**
     * 生成结果页，研究所搜索只有股票一个tab
     */
    override fun getResultFragment(position: Int): Fragment {
        // Position is ignored because only one tab exists.
        return SearchResultResearchFragment()
    }


    override val tabNames: Array<String>
        get() = arrayOf("股票")

    override fun createResultListFragment(): BaseSearchResultListFragment<*> {
        return SearchResultResearchFragment()
    }


    override val iconsBoxAdapter: IconsBoxAdapter get() {
        return IconsBoxAdapter(layoutResId = R.layout.item_hq_box_list)
    }
}
