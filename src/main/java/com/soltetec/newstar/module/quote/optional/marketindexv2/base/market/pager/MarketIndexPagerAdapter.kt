/*
 * Supplies a pager with exactly one page, since the count and titles come from a one-entry titles
 * array holding an empty string; that page is a PreviewIndexProFragment built from the first entry
 * of marketIndexArray of the MarketType matching indexCode.
 */
package com.soltetec.newstar.module.quote.optional.marketindexv2.base.market.pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.module.quote.optional.marketindexv2.base.preview.PreviewIndexProFragment
import com.soltetec.newstar.module.quote.optional.marketindexv2.main.MarketType

/**
 * Desc: Index Preview Pager Adapter
 */
class MarketIndexPagerAdapter(fm: FragmentManager, private val indexCode: String?) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        // The position is ignored, and findByMarket must return a MarketType for indexCode or the
        // !! throws.
        return PreviewIndexProFragment.newInstance(MarketType.findByMarket(indexCode)!!
                .marketIndexArray[0])
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    companion object {
        private val titles = arrayOf<String?>("")
    }
}
