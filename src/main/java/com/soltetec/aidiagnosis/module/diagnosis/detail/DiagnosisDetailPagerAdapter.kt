/*
 * Serves the five tabs of the diagnosis detail pager, building each tab's fragment for one stock
 * on first request and handing back that same instance on later requests for the same position.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.module.diagnosis.detail.capital.CapitalFragment
import com.soltetec.aidiagnosis.module.diagnosis.detail.cost.CostFragment
import com.soltetec.aidiagnosis.module.diagnosis.detail.sentiment.SentimentFragment
import com.soltetec.aidiagnosis.module.diagnosis.detail.technology.TechnologyFragment
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.TradingFragment

/**
 * AI 诊断详情页 ViewPager 适配器
 * 缓存已创建的 Fragment
 */
class DiagnosisDetailPagerAdapter(
    private val stock: Stock,
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {

    /**
     * Keyed by page position; the 4 is only an initial capacity, and the array grows to hold the
     * fifth page.
     */
    private val fragmentCache = SparseArray<Fragment>(4)

    /**
     * Five pages, positions 0 to 4, matching the branches in getItem.
     */
    override fun getCount(): Int = 5

    override fun getItem(position: Int): Fragment {
        // A cached fragment is returned as is, so each position is built at most once for the life
        // of this adapter.
        fragmentCache[position]?.let { return it }
        // The trading and technology tabs receive the whole Stock, while the other three receive
        // only its symbol; any position of 4 or more falls to CostFragment.
        val fragment: Fragment = when (position) {
            0 -> TradingFragment.newInstance(stock)
            1 -> TechnologyFragment.newInstance(stock)
            2 -> CapitalFragment.newInstance(stock.symbol)
            3 -> SentimentFragment.newInstance(stock.symbol)
            else -> CostFragment.newInstance(stock.symbol)
        }
        fragmentCache.put(position, fragment)
        return fragment
    }
}
