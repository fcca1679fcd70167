/*
 * Supplies one StockCloudPagerFragment per tab name. The page count and each page's plate type
 * both follow the tabs array.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import org.jetbrains.anko.bundleOf

internal class StockCloudPagerAdapter(
        private val fm: FragmentManager,
        private val tabs: Array<String>
) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        return StockCloudPagerFragment::class.java.newInstance().apply {
            // The plate type is one-based: page 0 gets plat_type 1 and page 2 gets 3.
            arguments = bundleOf(Pair("plat_type", position+1))
        }
    }
}
