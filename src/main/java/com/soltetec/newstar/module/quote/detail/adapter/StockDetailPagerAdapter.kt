/*
 * Pages a HK/US index detail screen. Position 0 is the news page built from the whole stock.
 * Positions 1 and 2 are the component and related-ETF pages, each given the stock symbol under the
 * "symbol" argument key. The page count follows the exchange, while the titles follow newsOnly.
 */
package com.soltetec.newstar.module.quote.detail.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.detail.hkus.HkUsIndexQuoteNewsFragment
import com.soltetec.newstar.module.quote.detail.hkus.UsQuoteComponentFragment
import com.soltetec.newstar.module.quote.detail.hkus.UsQuoteRelatedFragment
import org.jetbrains.anko.bundleOf

class StockDetailPagerAdapter(fm: FragmentManager, private val stock: Stock, private val newsOnly: Boolean) :
    FragmentPagerAdapter(fm) {

    private val tabTitles: List<String>
    private val newsTabs = listOf("资讯")
    private val allTabs = listOf("资讯", "成分股", "相关ETF")

    init {
        tabTitles = if (newsOnly) newsTabs  else allTabs
    }

    /**
     * HK stocks get only the news page; all others get three pages.
     */
    override fun getCount(): Int = if (stock.isHkExchange()) 1 else 3

    override fun getItem(position: Int): Fragment {
        when(position) {
            0 -> {
                return HkUsIndexQuoteNewsFragment.newInstance(stock)
            }
            1 -> {
                // Built through the class's no-argument constructor via reflection, then given the
                // symbol bundle.
                return UsQuoteComponentFragment::class.java.newInstance().apply {
                    arguments = bundleOf("symbol" to stock.symbol)
                }
            }
            2 -> {
                return UsQuoteRelatedFragment::class.java.newInstance().apply {
                    arguments = bundleOf("symbol" to stock.symbol)
                }
            }
            else -> {
                // Positions beyond 2 fall back to a plain empty Fragment.
                return Fragment()
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }
}
