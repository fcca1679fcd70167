/*
 * Shows two pages from HoldHistoryPagerAdapter under two fixed Chinese titles, using the
 * bottom-pager layout and its hold-tab view ids.
 */
package com.soltetec.newstar.module.simulateStock.delegate

import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.module.simulateStock.adapter.HoldHistoryPagerAdapter
import com.soltetec.newstar.support.widget.TabItem

class HoldHistoryTabFragment : BaseTabPagerFragment() {

    override val layoutId: Int = R.layout.delegate_bottom_pager
    override val viewPagerId2: Int = R.id.view_pager_simulate_bottom_hold
    override val tabLayoutId2: Int = R.id.tab_layout_simulate_bottom_hold

    override fun createAdapter(fragmentManager: FragmentManager): PagerAdapter {
        return HoldHistoryPagerAdapter(fragmentManager)
    }

    /**
     * The order of these items sets the titles of header 0 and header 1; the two zero arguments
     * are passed through unchanged.
     */
    override fun getTabs(): ArrayList<com.flyco.tablayout.listener.CustomTabEntity> {
        return arrayListOf(
            TabItem("当前持仓", 0, 0),
            TabItem("历史成交", 0, 0),
        )
    }

    /**
     * Header clicks need no extra work here, so only the base class switches pages.
     */
    override fun onTabClick() {

    }
}
