/*
 * Narrows the multi-tab search to one stock tab that uses the GODEYE hot-stock list and result
 * fragments. It inherits iconsBoxAdapter from MultiTabSearchConfig and overrides both methods that
 * create fragments.
 */
package com.soltetec.newstar.module.search

import androidx.fragment.app.Fragment
import com.soltetec.newstar.module.search.home.GODEYEHotStockAdapter
import com.soltetec.newstar.module.search.home.HotStockAdapter
import com.soltetec.newstar.module.search.result.list.BaseSearchResultListFragment
import com.soltetec.newstar.module.search.result.list.SearchResultGODEYEFragment

/**
 * 上帝之眼搜索
 */
class GodeyeSearchConfig : MultiTabSearchConfig() {
    override val tabNames: Array<String>
        get() = arrayOf("股票")

    override val hotStockAdapter: HotStockAdapter
        get() = GODEYEHotStockAdapter()

    override fun createResultListFragment(): BaseSearchResultListFragment<*> {
        return SearchResultGODEYEFragment()
    }

    /**
     * The index is ignored, so every position gets a new SearchResultGODEYEFragment and the
     * parent's out-of-range failure does not apply.
     */
    override fun getResultFragment(index: Int): Fragment {
        return SearchResultGODEYEFragment()
    }
}
