/*
 * Builds one HistoryStockPoolFragment page per title, all sharing the same type and sid. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
 */
package com.soltetec.newstar.module.multidimensional.strategydetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.soltetec.newstar.module.multidimensional.history.HistoryStockPoolFragment

/**
 * 策略详情的tab历史股池pager适配器
 */
class StrategyDetailPagerAdapter(
    fm: FragmentManager,
    private val titleList: Array<String>,
    private val sid: String,
    private val type: Int
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = titleList.size

    /**
     * Only the last tab gets true for the third argument. For example, with three titles,
     * positions 0 and 1 pass false and position 2 passes true.
     */
    override fun getItem(position: Int): Fragment =
        HistoryStockPoolFragment.newInstance(type, sid, position == titleList.lastIndex)

    override fun getPageTitle(position: Int): CharSequence = titleList[position]
}
