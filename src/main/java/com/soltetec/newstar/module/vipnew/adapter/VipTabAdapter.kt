/*
 * Feeds the VIP tab pager. tabTitles holds the visible titles in order, and each page's fragment
 * is built from its title, which maps to a fixed VipListDataFragment argument. addTab and
 * removeTab edit that list and call notifyDataSetChanged. Because getItemPosition answers
 * POSITION_NONE, the pager then drops its current pages and asks again for each position.
 */
package com.soltetec.newstar.module.vipnew.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soltetec.newstar.module.vipnew.VipListDataFragment

class VipTabAdapter(private val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        const val VIP_TAB_ALL = "全部"
        const val VIP_TAB_COMBINATION = "策略组合"
        const val VIP_TAB_BROADCAST = "直播"
        const val VIP_TAB_PSITION_TOOL = "智投工具"
        const val VIP_TAB_VIEW = "观点"
        const val VIP_TAB_COURSE = "课程"
    }

    /**
     * Starts with five titles; VIP_TAB_COMBINATION appears only after addTab inserts it.
     */
    private val tabTitles = mutableListOf(VIP_TAB_ALL, VIP_TAB_BROADCAST, VIP_TAB_PSITION_TOOL, VIP_TAB_VIEW, VIP_TAB_COURSE)
    /**
     * The argument follows the title, not the position. With the default list, position 1 holds
     * VIP_TAB_BROADCAST and gets 2, and any title outside the constants gets an empty Fragment.
     */
    private fun createFragment(position: Int): Fragment {
        return when (tabTitles[position]) {
            VIP_TAB_ALL -> {
                VipListDataFragment.newInstance(0)
            }
            VIP_TAB_COMBINATION -> {
                VipListDataFragment.newInstance(1)
            }
            VIP_TAB_BROADCAST -> {
                VipListDataFragment.newInstance(2)
            }
            VIP_TAB_PSITION_TOOL -> {
                VipListDataFragment.newInstance(3)
            }
            VIP_TAB_VIEW -> {
                VipListDataFragment.newInstance(4)
            }
            VIP_TAB_COURSE -> {
                VipListDataFragment.newInstance(5)
            }
            else -> Fragment()
        }
    }

    /**
     * A name already present is ignored. The position must be between 0 and the current count, or
     * the list insert throws.
     */
    fun addTab(position: Int, name: String) {
        if (!tabTitles.contains(name)) {
            tabTitles.add(position, name)
            notifyDataSetChanged()
        }
    }

    /**
     * Removing an absent name does nothing; otherwise the pages after it shift down by one.
     */
    fun removeTab(name: String) {
        if (tabTitles.contains(name)) {
            val indexOf = tabTitles.indexOf(name)
            tabTitles.removeAt(indexOf)
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getItem(position: Int): Fragment {
        return createFragment(position)
    }

    /** A page's fragment is found again by its title, so a tab added before it keeps each list under its own title. */
    override fun getItemId(position: Int): Long = tabTitles[position].hashCode().toLong()

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}
