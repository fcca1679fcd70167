/*
 * Feeds a two-page pager with TDChartDetailFragment pages. Each page is built from a contract
 * symbol in TDChartFragment.ContractType: CONTRACT_AU for index 0, CONTRACT_AG for index 1, and
 * any other index gets an empty Fragment.
 */
package com.soltetec.newstar.module.simulateStock.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.module.contact.detail.chart.TDChartDetailFragment
import com.soltetec.newstar.module.simulateStock.fragment.TDChartFragment

class GoldSilverChartPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    override fun getItem(i: Int): Fragment {
        return when (i) {
            0 -> TDChartDetailFragment.newInstance(TDChartFragment.ContractType.CONTRACT_AU.symbol)
            1 -> TDChartDetailFragment.newInstance(TDChartFragment.ContractType.CONTRACT_AG.symbol)
            else -> Fragment()
        }
    }

    /**
     * This count has to match the real branches in getItem; a higher value would show empty pages.
     */
    override fun getCount(): Int {
        return 2
    }
}
