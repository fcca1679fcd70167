/*
 * Supplies the two coupon tabs to the activity's view pager and maps each title to a
 * MyCouponsFragment with a tab type. The titles array sets the page count, the page titles and
 * which fragment getItem creates.
 */
package com.soltetec.newstar.module.me.mycoupons

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MyCouponsPagerAdapter(private val fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {

    companion object {
        private var titles = arrayOf("未使用", "历史")
    }

    private val fragments = mutableMapOf<Int, Fragment>()

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Fragment {
        // Unused maps to tab type 1, and history maps to 0, the value the row adapter greys out.
        return when (titles[position]) {
            "未使用" -> {
                MyCouponsFragment.newInstance(1)
            }
            "历史" -> {
                MyCouponsFragment.newInstance(0)
            }
            else -> Fragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position) as Fragment
        // Keeps the latest fragment for each position and overwrites the entry whenever that
        // position is instantiated again.
        fragments[position] = item
        return item
    }
}
