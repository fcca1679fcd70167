/*
 * Configures a search screen with two tabs, stocks and industry chain, that match result fragments
 * by position. Getters build new objects on every read, and the class is open so that subclasses
 * can change the tabs or fragments.
 */
package com.soltetec.newstar.module.search

import androidx.fragment.app.Fragment
import com.soltetec.newstar.R
import com.soltetec.newstar.module.home.IconsBoxAdapter
import com.soltetec.newstar.module.search.home.HotStockAdapter
import com.soltetec.newstar.module.search.result.list.BaseSearchResultListFragment
import com.soltetec.newstar.module.search.result.list.IndustryChainListFragment
import com.soltetec.newstar.module.search.result.list.SearchResultStockFragment

/**
 * 产业链搜索
 */
open class IndustryChainSearchConfig : SearchConfig {
    override val iconsBoxAdapter: IconsBoxAdapter
        get() = IconsBoxAdapter(R.layout.item_hq_box_list)

    /**
     * Positions here must match the branches of getResultFragment: 0 is stocks and 1 is industry
     * chain.
     */
    override val tabNames: Array<String>
        get() = arrayOf("股票", "产业链")

    override val hotStockAdapter: HotStockAdapter
        get() = HotStockAdapter()

    override fun createResultListFragment(): BaseSearchResultListFragment<*> = SearchResultStockFragment()

    /**
     * Index 0 returns a new stock result fragment and index 1 a new industry chain list. Any other
     * index, negative or 2 and above, leaves null, and the !! below throws NullPointerException.
     */
    override fun getResultFragment(index: Int): Fragment {
        val fragment = when (index) {
            0 -> SearchResultStockFragment()
            1 -> IndustryChainListFragment()
            else -> {
                SearchResultStockFragment()
                null
            }
        }
        // 仅支持已配置的tab下标
        return fragment!!
    }
}
