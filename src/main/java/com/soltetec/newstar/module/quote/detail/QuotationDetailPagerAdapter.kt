/*
 * Feeds a ViewPager2 one QuotationDetailFragment per Parcelable item. Each page gets its own item
 * plus the shared source, location type and aIndexChange flag. A null item list gives zero pages.
 */
package com.soltetec.newstar.module.quote.detail

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nortevio.stock.chart.model.LocationType

class QuotationDetailPagerAdapter(
    private val host: FragmentActivity,
    private val source: String?,
    private val items: List<Parcelable>?,
    private val locationType: LocationType?,
    private val aIndexChange: Boolean
) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        // getItemCount is zero when items is null, so pages should not be requested; if one is, a
        // blank Fragment is returned instead of failing.
        val items = items ?: return Fragment()
        return QuotationDetailFragment.create(host, items[position], source, locationType, aIndexChange)
    }

}
