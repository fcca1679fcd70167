/*
 * Feeds a two-page pager with BonusBoardFragment at index 0 and ProceedBoardFragment at index 1.
 * Any other index yields an empty Fragment, and getCount keeps the pager to those two pages.
 */
package com.soltetec.newstar.module.simulateStock.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.module.simulateStock.fragment.BonusBoardFragment
import com.soltetec.newstar.module.simulateStock.fragment.ProceedBoardFragment

class ProceedBonusBoardPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    override fun getItem(i: Int): Fragment {
        return when (i) {
            0 -> BonusBoardFragment.newInstance()
            1 -> ProceedBoardFragment.create()
            else -> Fragment()
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
