/*
 * Supplies the pages of the fund-flow tab pager. When showOptional is set, there are four pages:
 * the optional fund-flow fragment first, then the industry, concept and area plate pages.
 * Otherwise only the three plate pages are shown, each created with the extra arguments 1 and
 * "jingliuru_list_platetab". The page count and titles come from the same array that showOptional
 * selects, so they stay in step. Any unexpected position falls back to an industry page.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.module.quote.optional.fundFlow.BaseFundFlowFragment
import com.soltetec.newstar.module.quote.optional.fundFlow.optional.BaseOptionalFundFlowFragment
import com.soltetec.newstar.module.quote.optional.fundFlow.sort.PlateType

/**
 * 资金流向适配器
 */
class FundFlowPagerAdapter(fm: FragmentManager, private val showOptional: Boolean) : FragmentStatePagerAdapter(fm) {

    companion object {
        /**
         * Title order must match the when branches in getItem; plateTitles is allTitles without
         * its first entry.
         */
        private val allTitles = arrayOf("自选", "行业", "概念", "地区")
        private val plateTitles = arrayOf("行业", "概念", "地区")
    }

    override fun getCount(): Int {
        return if (showOptional) allTitles.size else plateTitles.size
    }

    /**
     * Each call builds a new fragment; in the plate-only mode the indices shift down by one
     * compared with the four-page mode.
     */
    override fun getItem(position: Int): Fragment {
        return if (showOptional) {
            when (position) {
                0 -> BaseOptionalFundFlowFragment()
                1 -> BaseFundFlowFragment.create(PlateType.INDUSTRY)
                2 -> BaseFundFlowFragment.create(PlateType.CONCEPT)
                3 -> BaseFundFlowFragment.create(PlateType.AREA)
                else -> BaseFundFlowFragment.create(PlateType.INDUSTRY)
            }
        } else {
            when (position) {
                0 -> BaseFundFlowFragment.create(PlateType.INDUSTRY, 1, "jingliuru_list_platetab")
                1 -> BaseFundFlowFragment.create(PlateType.CONCEPT, 1, "jingliuru_list_platetab")
                2 -> BaseFundFlowFragment.create(PlateType.AREA, 1, "jingliuru_list_platetab")
                else -> BaseFundFlowFragment.create(PlateType.INDUSTRY, 1, "jingliuru_list_platetab")
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Indexes the array directly, so position must be below getCount().
        return if (showOptional) allTitles[position] else plateTitles[position]
    }
}
