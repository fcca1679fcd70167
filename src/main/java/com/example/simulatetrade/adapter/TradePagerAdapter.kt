/*
 * Supplies the five trading pages of the pager, titled by a fixed array whose order sets each
 * page's index. `FragmentStatePagerAdapter` calls `getItem` to build a page and `instantiateItem`
 * to attach it, and `instantiateItem` also records each fragment by position in a map.
 */
package com.example.simulatetrade.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.example.simulatetrade.buysell.BuyAndSellFragment
import com.example.simulatetrade.cancelorder.CancelOrderFragment
import com.example.simulatetrade.hold.HoldFragment
import com.example.simulatetrade.queryorder.QueryOperationFragment
import com.lorneza.data.Stock

// behavior = 1：仅当前页的 Fragment 进入 RESUMED 状态
class TradePagerAdapter(
    private val fragmentManager: FragmentManager,
    private val stock: Stock?,
    private val defaultTab: Int,
    private val source: String?
) : FragmentStatePagerAdapter(fragmentManager, 1) {

    private val fragments: MutableMap<Int, Fragment> = mutableMapOf()

    companion object {
        private val titles = arrayOf("买入", "卖出", "撤单", "持仓", "查询")
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        // The branch is chosen by title text, so a title with no branch falls to a blank Fragment.
        // The stock goes only to the buy or sell page matching `defaultTab`: with `defaultTab` 1
        // the sell page gets it and the buy page gets null; any other value gives both null.
        return when (titles[position]) {
            "买入" -> BuyAndSellFragment.create(
                0,
                if (defaultTab == 0) stock else null,
                source
            )
            "卖出" -> BuyAndSellFragment.create(
                1,
                if (defaultTab == 1) stock else null,
                source
            )
            "持仓" -> HoldFragment()
            "撤单" -> CancelOrderFragment()
            "查询" -> QueryOperationFragment()
            else -> {
                Fragment()
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val result = super.instantiateItem(container, position)
        val fragment = result as Fragment
        // Overwrites any earlier entry for the same position, so the map keeps the latest fragment
        // for each page.
        fragments[position] = fragment
        return fragment
    }
}
