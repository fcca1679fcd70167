/*
 * Pages two StockListFragment instances that share the course number and name: page 0 uses list
 * type 0 and page 1 uses list type 1. Both are built when the adapter is created.
 */
package com.soltetec.newstar.module.agencytrack.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soltetec.newstar.module.agencytrack.main.StockListFragment

class StockPagerAdapter(courseNo: String, courseName: String, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    private val fragments = ArrayList<Fragment>()

    companion object {
        private const val COUNT = 2
    }

    init {
        fragments.add(StockListFragment.newInstance(0, courseNo, courseName))
        fragments.add(StockListFragment.newInstance(1, courseNo, courseName))
    }

    /**
     * An index outside 0 to 1 gets a new blank Fragment.
     */
    override fun getItem(position: Int): Fragment {
        return if (position < 0 || position >= COUNT) {
            Fragment()
        } else {
            fragments[position]
        }
    }

    override fun getCount(): Int {
        return COUNT
    }
}
