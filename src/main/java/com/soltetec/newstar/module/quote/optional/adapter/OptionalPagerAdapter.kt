/*
 * Supplies the tabs of a pager of watchlist stock lists, each an OptionalTabStocksFragment for one
 * market type. There are two parallel sets: five tabs, and three tabs without Hong Kong and US. In
 * each set, the title array order must match the position mapping in its create method.
 */
package com.soltetec.newstar.module.quote.optional.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.soltetec.newstar.module.quote.optional.OptionalTabStocksFragment
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager.MarketType
import com.soltetec.newstar.support.pager.BaseTabPagerAdapter

class OptionalPagerAdapter
constructor(
    context: Context,
    fm: FragmentManager) : BaseTabPagerAdapter(context, fm) {

    override fun createNormalFragment(position: Int): Fragment {
        // Positions outside 0..4 fall back to the ALL list rather than failing.
        return when (position) {
            0 -> OptionalTabStocksFragment.newInstance(MarketType.ALL)
            1 -> OptionalTabStocksFragment.newInstance(MarketType.HS)
            2 -> OptionalTabStocksFragment.newInstance(MarketType.HK)
            3 -> OptionalTabStocksFragment.newInstance(MarketType.US)
            4 -> OptionalTabStocksFragment.newInstance(MarketType.HJ)
            else -> OptionalTabStocksFragment.newInstance(MarketType.ALL)
        }
    }

    override fun getNormalTitles(): Array<String> {
        // The title at index i labels the fragment created for position i, so reordering one
        // without the other mislabels tabs.
        return arrayOf("全部", "沪深", "港股", "美股", "黄金")
    }

    /**
     * 不含港股、美股的标签页
     */
    override fun createVivoFragment(position: Int): Fragment {
        // Positions shift in this set: position 2 maps to HJ, not HK as in the five-tab set.
        return when (position) {
            0 -> OptionalTabStocksFragment.newInstance(MarketType.ALL)
            1 -> OptionalTabStocksFragment.newInstance(MarketType.HS)
            2 -> OptionalTabStocksFragment.newInstance(MarketType.HJ)
            else -> OptionalTabStocksFragment.newInstance(MarketType.ALL)
        }
    }

    override fun getVivoTitles(): Array<String> {
        return arrayOf("全部", "沪深", "黄金")
    }
}
