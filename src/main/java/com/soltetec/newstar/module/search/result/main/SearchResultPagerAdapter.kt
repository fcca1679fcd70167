/*
 * Supplies pager pages from SearchConfig and caches each fragment by position, so getItem and
 * getFragmentByPos return the same instance. That shared instance is how SearchResultMainFragment
 * reaches page fragments directly. getSearchType maps a page's fragment type to a SearchType.
 */
package com.soltetec.newstar.module.search.result.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soltetec.newstar.module.search.SearchConfig
import com.soltetec.newstar.module.search.SearchType
import com.soltetec.newstar.module.search.result.list.BaseSearchResultListFragment
import com.soltetec.newstar.module.search.result.list.SearchResultSummaryFragment

class SearchResultPagerAdapter(fm: FragmentManager, private val searchManager: SearchConfig) : FragmentPagerAdapter(fm) {
    private val fragmentManager = fm
    /**
     * Never cleared, so each position keeps its first fragment for the adapter's lifetime.
     */
    private val fragmentCache = HashMap<Int, Fragment>()

    /**
     * For a position not yet shown, this creates and caches the fragment before the pager asks for
     * it.
     */
    fun getFragmentByPos(position: Int): Fragment {
        return if (!fragmentCache.containsKey(position)) {
            getItem(position)
        } else fragmentCache[position]!!
    }

    override fun getItem(position: Int): Fragment {
        if (fragmentCache.containsKey(position)) {
            return fragmentCache[position]!!
        }

        val fragment = searchManager.getResultFragment(position)
        fragmentCache[position] = fragment
        return fragment
    }

    override fun getCount(): Int {
        return searchManager.tabNames.size
    }

    /**
     * A summary page maps to SUMMARY and a list page to its own onSearchType; any other page
     * defaults to SUMMARY. The lookup may create the page.
     */
    fun getSearchType(position: Int): SearchType {
        return when {
            getFragmentByPos(position) is SearchResultSummaryFragment -> SearchType.SUMMARY
            getFragmentByPos(position) is BaseSearchResultListFragment<*> -> (getFragmentByPos(position) as BaseSearchResultListFragment<*>).onSearchType()
            else -> SearchType.SUMMARY
        }
    }

}
