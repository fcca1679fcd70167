/*
 * Builds one ViewPager page per TechnologyInfo entry, each a SmartStockPoolListFragment made from
 * that entry and the shared content string; only the visible page is resumed.
 */
package com.soltetec.newstar.module.techstockselect.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soltetec.newstar.module.techstockselect.SmartStockPoolListFragment
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyInfo

/**
 * @desc 智能选股pageAdapter
 */
class StockSelectPagerAdapter(private val fragmentManager: FragmentManager, private val stockList: List<TechnologyInfo>, private val content: String) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return stockList.size
    }

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        return SmartStockPoolListFragment.newInstance(stockList[position], content)
    }

}
