/*
 * Supplies the two pages for the group screen's pager, and the same array drives the page count
 * and the tab titles. Each real page is a fragment built for the group id fixed at construction.
 */
package com.soltetec.newstar.module.dragon.compose

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.module.dragon.compose.analysis.DragonAnalysisFragment
import com.soltetec.newstar.module.dragon.compose.detail.DragonDetailFragment

internal class DragonComposePagerAdapter(fm: FragmentManager?, private val groupId: String) :
    FragmentStatePagerAdapter(fm!!) {

    private val titles = arrayOf("详情", "分析")

    /**
     * Because the count comes from titles, adding a page needs a new title here and a new branch
     * in getItem.
     */
    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> DragonDetailFragment.newInstance(groupId)
            1 -> DragonAnalysisFragment.newInstance(groupId)
            else -> {
                // Positions outside 0..1 get a blank fragment rather than an exception.
                return Fragment()
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Indexing the array directly throws for any position outside 0..1.
        return titles[position]
    }
}
