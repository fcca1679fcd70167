/*
 * Supplies a ViewPager with three tabs titled from tabTitles. Type 0 builds news fragments and any
 * other type builds announcement fragments, each created with the stock and its tab position.
 * Behaviour flag 1 on FragmentStatePagerAdapter resumes only the current page, and pages that are
 * not kept have their state saved rather than their instance.
 */
package com.soltetec.newstar.module.quote.detail.hs.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.detail.hs.HsQuoteAnnouncementFragment
import com.soltetec.newstar.module.quote.detail.hs.HsQuoteNewsFragment

class HsQuotePagerAdapter(private var type: Int, fm: FragmentManager, private val stock: Stock?) : FragmentStatePagerAdapter(fm, 1) {

    companion object {
        /**
         * The page count and the titles both come from this list, so adding an entry adds a page.
         */
        val tabTitles: List<String> = listOf("全部", "正面", "负面")
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }

    /**
     * Every branch makes the same call, so pages differ only in the position passed in. For
     * example, type 1 at position 2 gives HsQuoteAnnouncementFragment.newInstance(stock, 2). A
     * null stock is passed through unchanged.
     */
    override fun getItem(position: Int): Fragment {
        return if (type == 0) {
            when (position) {
                0 -> {
                    HsQuoteNewsFragment.newInstance(stock, position)
                }
                1 -> {
                    HsQuoteNewsFragment.newInstance(stock, position)
                }
                else -> {
                    HsQuoteNewsFragment.newInstance(stock, position)
                }
            }
        } else {
            when (position) {
                0 -> {
                    HsQuoteAnnouncementFragment.newInstance(stock, position)
                }
                1 -> {
                    HsQuoteAnnouncementFragment.newInstance(stock, position)
                }
                else -> {
                    HsQuoteAnnouncementFragment.newInstance(stock, position)
                }
            }
        }
    }

}
