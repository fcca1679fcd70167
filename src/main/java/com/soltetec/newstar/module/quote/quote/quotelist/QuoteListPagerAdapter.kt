/*
 * Supplies the fragments and tab titles for the quote list pager, with one full set of seven tabs
 * and a shorter vivo set of five. Each create method must stay aligned by position with its titles
 * array.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.soltetec.newstar.module.contact.list.CommonListFragment
import com.soltetec.newstar.support.pager.BaseTabPagerAdapter

internal class QuoteListPagerAdapter(context: Context, fm: FragmentManager) : BaseTabPagerAdapter(context, fm) {
    override fun createNormalFragment(position: Int): Fragment {
        return when (position) {
            0 -> HSQuoteListFragment()
            1 -> KCQuoteListFragment()
            2 -> BKQuoteListFragment()
            // Gold tab, built from the shared list fragment with the SSGE argument.
            3 -> CommonListFragment.newInstance("SSGE")
            4 -> GGQuoteListFragment()
            5 -> MGQuoteListFragment()
            6 -> GZQuoteListFragment()
            else -> {
                // Positions beyond the defined tabs get an empty Fragment instead of failing.
                Fragment()
            }
        }
    }

    override fun getNormalTitles(): Array<String> {
        return arrayOf("沪深", "科创板", "板块", "黄金", "港股", "美股", "股指")
    }

    override fun createVivoFragment(position: Int): Fragment {
        return when (position) {
            0 -> HSQuoteListFragment()
            1 -> KCQuoteListFragment()
            2 -> BKQuoteListFragment()
            3 -> CommonListFragment.newInstance("SSGE")
            // The vivo set drops the two tabs at normal positions 4 and 5, so the last tab moves
            // up to position 4.
            4 -> GZQuoteListFragment()
            else -> {
                Fragment()
            }
        }
    }

    override fun getVivoTitles(): Array<String> {
        return arrayOf("沪深", "科创板", "板块", "黄金", "股指")
    }
}
