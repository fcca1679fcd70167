package com.soltetec.newstar.module.quote.optional.marketIndex.base.market.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.module.quote.optional.marketIndex.base.preview.PreviewIndexFragment
import com.soltetec.newstar.module.quote.optional.marketIndex.main.MarketIndexType

/**
 * One preview page per index of the market type named by marketType; an unknown name gives no
 * pages.
 */
class MarketPagerAdapter(fm: FragmentManager, marketType: String?) : FragmentStatePagerAdapter(fm) {

    private val indexes = MarketIndexType.find(marketType)?.indexes() ?: emptyArray()

    override fun getItem(position: Int): Fragment = PreviewIndexFragment.newInstance(indexes[position])

    override fun getCount(): Int = indexes.size
}
