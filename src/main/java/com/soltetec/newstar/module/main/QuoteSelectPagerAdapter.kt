/*
 * Builds the two pages of the quote/selection pager: the titles array sets the page count and the
 * tab labels, position 0 creates the quote page and every other position creates the selection
 * page.
 */
package com.soltetec.newstar.module.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.QuoteMainFragment
import com.soltetec.newstar.module.select.NewSelectStockFragment

/**
 * Pages of QuoteAndSelectFragment, in the order of R.array.quote_select_titles: the market
 * ("click_switch_market") and stock selection ("click_switch_xuangu").
 */
class QuoteSelectPagerAdapter(activity: FragmentActivity, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val titles: Array<String> = activity.resources.getStringArray(R.array.quote_select_titles)

    /**
     * Any position other than 0 falls to else, so a third entry in quote_select_titles would add a
     * second NewSelectStockFragment page.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> QuoteMainFragment()
        else -> NewSelectStockFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun getCount(): Int = titles.size
}
