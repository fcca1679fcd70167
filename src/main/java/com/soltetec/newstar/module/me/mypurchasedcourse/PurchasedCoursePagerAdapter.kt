/*
 * Supplies the two tabs of the purchased-equities screen to a ViewPager. It builds a
 * MyPurchasedCourseFragment for each page and records every fragment it instantiates by position.
 */
package com.soltetec.newstar.module.me.mypurchasedcourse

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

@SuppressLint("WrongConstant")
class PurchasedCoursePagerAdapter(private val fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, 1) {

    private val fragmentsByPosition = LinkedHashMap<Int, Fragment>()

    companion object {
        private val titles = arrayOf("生效中", "已过期")
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        // Picks the fragment by title rather than by position, so the order of titles decides each
        // page's tab index: position 0 gets index 0 and position 1 gets index 1. A title not
        // listed would yield a blank Fragment.
        return when (titles[position]) {
            "生效中" -> {
                MyPurchasedCourseFragment.newInstance(0)
            }
            "已过期" -> MyPurchasedCourseFragment.newInstance(1)
            else -> Fragment()
        }
    }

    override fun getPageTitle(position: Int) = titles[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragmentsByPosition[position] = fragment
        return fragment
    }
}
