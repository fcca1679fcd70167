/*
 * Picks one of two tab sets, using the OnlineConfigUtils.isVivoHideHkUs result. getTitles,
 * getCount and getItem all branch on the same flag, so titles, page count and fragments always
 * come from the same set.
 */
package com.soltetec.newstar.support.pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.support.utils.OnlineConfigUtils

abstract class BaseTabPagerAdapter(private val context: Context, private val fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    /**
     * The flag is read once, when the adapter is built. A later config change has no effect until
     * a new adapter is created.
     */
    private val isVivoHideTab = OnlineConfigUtils.isVivoHideHkUs(context)

    fun getTitles(): Array<String> {
        return if (isVivoHideTab) {
            getVivoTitles()
        } else {
            getNormalTitles()
        }
    }

    /**
     * Each call builds the title array again just to read its size. Each create method must handle
     * every position from 0 up to the size of its own title array.
     */
    override fun getCount(): Int {
        return if (isVivoHideTab) {
            getVivoTitles().size
        } else {
            getNormalTitles().size
        }
    }

    override fun getItem(position: Int): Fragment {
        return if (isVivoHideTab) {
            createVivoFragment(position)
        } else {
            createNormalFragment(position)
        }
    }

    abstract fun getNormalTitles(): Array<String>

    abstract fun createNormalFragment(position: Int): Fragment

    abstract fun getVivoTitles(): Array<String>

    abstract fun createVivoFragment(position: Int): Fragment
}
