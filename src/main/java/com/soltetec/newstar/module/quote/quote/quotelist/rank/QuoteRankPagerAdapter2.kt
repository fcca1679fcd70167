/*
 * Pages through rank lists in a ViewPager2, creating one QuoteRankFragment per IntentRankListData
 * entry and passing that entry's fields as fragment arguments; the page count is the size of the
 * list.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.model.IntentRankListData
import org.jetbrains.anko.bundleOf

class QuoteRankPagerAdapter2(activity: FragmentActivity, private val items: List<IntentRankListData>) : FragmentStateAdapter(activity) {
    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment {
        val data = items[position]
        return QuoteRankFragment().apply {
            // rankPage must be set or !! throws. The other nullable fields fall back to empty
            // strings, and several are stored under different key names, such as rankCode stored
            // as extra.
            arguments = bundleOf(
                    "rankPage" to data.rankPage!!,
                    "sortConfig" to (data.sortConfig ?: ""),
                    "extra" to (data.rankCode ?: ""),
                    "source" to (data.description ?: ""),
                    "bkSource" to (data.sortLabel ?: ""),
                    "bkType" to (data.extraInfo ?: ""),
                    "title" to (data.title ?: ""))
        }
    }
}
