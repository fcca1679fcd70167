/*
 * Supplies a fixed three-page pager in which each page is a new BaseMarketProFragment for one
 * MarketType: position 0 gives SH_MARKET_TYPE, 1 gives SZ_MARKET_TYPE and 2 gives CY_MARKET_TYPE.
 */
package com.soltetec.newstar.module.quote.optional.marketindexv2.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soltetec.newstar.module.quote.optional.marketindexv2.base.market.BaseMarketProFragment
import com.soltetec.newstar.module.quote.optional.marketindexv2.main.MarketType

class MarketIndexPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {

    companion object {
        /**
         * Only the size of this array sets the page count, and getPageTitle indexes it directly,
         * so a position outside 0..2 throws there.
         */
        private val titles = arrayOf("", "", "")
    }

    override fun getCount(): Int {
        return titles.size
    }

    /**
     * Any position past 2 falls back to SH_MARKET_TYPE.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> BaseMarketProFragment.newInstance(MarketType.SH_MARKET_TYPE)
            1 -> BaseMarketProFragment.newInstance(MarketType.SZ_MARKET_TYPE)
            2 -> BaseMarketProFragment.newInstance(MarketType.CY_MARKET_TYPE)
            else -> BaseMarketProFragment.newInstance(MarketType.SH_MARKET_TYPE)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

}
