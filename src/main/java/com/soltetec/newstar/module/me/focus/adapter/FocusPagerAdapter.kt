/*
 * Supplies a three-tab pager for the followed list. Each tab is a MyFocusFragment created with
 * index 0, 1 or 2 according to its title, and only the visible tab's fragment is resumed.
 */
package com.soltetec.newstar.module.me.focus.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soltetec.newstar.module.me.focus.MyFocusFragment

class FocusPagerAdapter(private val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    companion object {
        /**
         * The order of this array sets both the tab count and which fragment index each position
         * gets.
         */
        private var titles = arrayOf("老师", "栏目", "题材")
    }

    private val fragments = mutableMapOf<Int, Fragment>()

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        return when (titles[position]) {
            "老师" -> MyFocusFragment.newInstance(0)
            "栏目" -> MyFocusFragment.newInstance(1)
            "题材" -> MyFocusFragment.newInstance(2)
            else -> Fragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may hand back a fragment the FragmentManager already holds rather than a new one
        // from getItem, so the map stores whichever instance is really in use.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }
}
