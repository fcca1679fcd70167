/*
 * Supplies the titles and pages for a tabbed pager with two title sets, five and three entries.
 * Each page is an OptionalSettingFragment built from the title at the same index, so tabs and
 * pages stay aligned.
 */
package com.soltetec.newstar.module.quote.setting.fragment.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.soltetec.newstar.module.quote.setting.fragment.OptionalSettingFragment
import com.soltetec.newstar.support.pager.BaseTabPagerAdapter

class OptionalSettingPagerAdapter(context: Context, fm: FragmentManager) : BaseTabPagerAdapter(context, fm) {

    override fun getNormalTitles(): Array<String> =
            arrayOf("全部", "沪深", "港股", "美股", "黄金")

    /**
     * The position indexes straight into the title array, so position 4 gets the fifth title, and
     * anything past 4 throws.
     */
    override fun createNormalFragment(position: Int): Fragment = OptionalSettingFragment.newInstance(getNormalTitles()[position])

    override fun getVivoTitles(): Array<String> = arrayOf("全部", "沪深", "黄金")

    /**
     * This set has only three titles, so valid positions are 0 to 2.
     */
    override fun createVivoFragment(position: Int): Fragment = OptionalSettingFragment.newInstance(getVivoTitles()[position])
}
