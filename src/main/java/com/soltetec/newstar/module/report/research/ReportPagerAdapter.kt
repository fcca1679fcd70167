/*
 * Supplies the four report tab fragments to a pager, with titles holding the tab names in the same
 * order as the pages. The page count comes from titles, and getItem builds a fresh fragment for
 * each position.
 */
package com.soltetec.newstar.module.report.research

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.module.report.ArbitrageSpaceFragment
import com.soltetec.newstar.module.report.DailyMeetingFragment
import com.soltetec.newstar.module.report.LatestReportFragment
import com.soltetec.newstar.module.report.ResearchReportEmotionFragment

/**
 *  研报分页适配器
 */
class ReportPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    /**
     * The order of these titles has to match the order of the branches in getItem, because
     * position 0 is the daily meeting page, position 1 the latest reports, and so on.
     */
    val titles = arrayOf("每日晨会", "最新研报", "套利空间", "研报情感")

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        // A new fragment instance is built on every call; positions outside 0 to 3 get a blank
        // Fragment.
        return when (position) {
            0 -> DailyMeetingFragment()
            1 -> LatestReportFragment()
            2 -> ArbitrageSpaceFragment()
            3 -> ResearchReportEmotionFragment()
            else -> Fragment()
        }
    }
}
