/*
 * Feeds a two-page pager: index 0 builds MyBonusFragment, index 1 MyAccountFragment, and any other
 * index gets a plain empty Fragment. The pager asks getCount for the page count, which is fixed at
 * two.
 */
package com.soltetec.newstar.module.simulateStock.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.module.simulateStock.fragment.MyAccountFragment
import com.soltetec.newstar.module.simulateStock.fragment.MyBonusFragment

class AccountBonusPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    override fun getItem(i: Int): Fragment {
        return when (i) {
            0 -> MyBonusFragment.create()
            1 -> MyAccountFragment.newInstance()
            else -> Fragment()
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
