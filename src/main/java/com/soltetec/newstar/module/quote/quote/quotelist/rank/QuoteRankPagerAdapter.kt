/*
 * Builds the pages of a tab pager of plate rankings, one page per entry in tabs. Positions 0, 1
 * and 2 each get a QuoteRankPlateFragment for BK_HY, BK_GN and BK_DQ, and any later position gets
 * an empty Fragment. Every built fragment carries the same source, sortConfig and hq_bk values in
 * its arguments.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankCategory
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import org.jetbrains.anko.bundleOf

class QuoteRankPagerAdapter(private val fragmentManager: FragmentManager,
                            private val tabs: Array<String>,
                            private val source: String,
                            private val hqBk: Boolean,
                            private val sortConfig: RankSortConfig)
    : FragmentPagerAdapter(fragmentManager) {

    /**
     * The count follows tabs rather than the three cases below. Four tabs would give one blank
     * page, and two tabs would never show BK_DQ.
     */
    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                QuoteRankPlateFragment::class.java.newInstance().apply {
                    // The "hq_bk" key must match the key that QuoteRankPlateFragment.initView
                    // reads back.
                    arguments = bundleOf("rankPage" to RankCategory.BK_HY, "source" to source,
                            "sortConfig" to sortConfig, "hq_bk" to hqBk)
                }
            }
            1 -> {
                QuoteRankPlateFragment::class.java.newInstance().apply {
                    arguments = bundleOf("rankPage" to RankCategory.BK_GN, "source" to source,
                            "sortConfig" to sortConfig, "hq_bk" to hqBk)
                }
            }
            2 -> {
                QuoteRankPlateFragment::class.java.newInstance().apply {
                    arguments = bundleOf("rankPage" to RankCategory.BK_DQ, "source" to source,
                            "sortConfig" to sortConfig, "hq_bk" to hqBk)
                }
            }
            else -> {
                // Positions past 2 get a plain Fragment with no arguments.
                Fragment()
            }
        }
    }
}
