/*
 * Feeds a two-page pager with TDHoldFragment at index 0 and TDHistoryFragment at index 1. Any
 * other index yields an empty Fragment, and getCount keeps the pager to those two pages.
 */
package com.soltetec.newstar.module.simulateStock.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.module.simulateStock.fragment.TDHistoryFragment
import com.soltetec.newstar.module.simulateStock.fragment.TDHoldFragment

class HoldHistoryPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    override fun getItem(i: Int): Fragment {
        return when (i) {
            0 -> TDHoldFragment.create()
            1 -> TDHistoryFragment.newInstance()
            else -> Fragment()
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
