/*
 * Backs a two-tab pager: position 1 creates a HistoryBullPointFragment, every other position
 * creates a PreviousGradeFragment, and titles are read from pageTitles.
 */
package com.soltetec.newstar.module.vip.bullpoint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

// Behavior 1: only the current fragment is resumed
class BullPointPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {
    /**
     * Its size sets getCount, so the titles and the getItem branches must stay in step.
     */
    private val pageTitles = arrayOf("过往战绩", "历史牛点")

    override fun getCount(): Int = pageTitles.size

    override fun getItem(position: Int): Fragment {
        return when (position) {
            1 -> HistoryBullPointFragment.newInstance()
            else -> PreviousGradeFragment.create()
        }
    }

    override fun getPageTitle(position: Int): CharSequence = pageTitles[position]
}
