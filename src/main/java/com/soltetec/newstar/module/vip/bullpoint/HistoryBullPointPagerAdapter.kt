/*
 * Turns a list of TabBean into pager tabs by overriding StatefulFragmentPagerAdapter hooks. Both
 * the normal and the Vivo variants build the same HistoryBullPointListFragment for each position
 * and the same titles from newsName. Item identity uses TabBean equality, and lookups use the list
 * index.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.soltetec.android.kotlin.ext.toDoubleValue
import com.soltetec.newstar.module.headline.StatefulFragmentPagerAdapter
import com.sina.ggt.httpprovider.data.headline.TabBean

/**
 * 历史牛点三级Tab的viewpager adapter
 */
class HistoryBullPointPagerAdapter(context: Context, fm: FragmentManager, dataList: List<TabBean>) :
    StatefulFragmentPagerAdapter<TabBean>(fm, context) {
    private var dataList: List<TabBean> = dataList
    /**
     * Every fragment that createFragment builds is appended here, and this class never removes
     * one.
     */
    private val fragments4: MutableList<Fragment> = mutableListOf()

    private fun createFragment(position: Int): Fragment {
        // Each tab's time is passed as the list argument; a missing time is passed as 0.
        return HistoryBullPointListFragment.newInstance(dataList[position].time ?: 0L).apply {
            fragments4.add(this)
        }
    }

    private fun getTitles2(): Array<String> {
        return mutableListOf<String>().apply {
            for (value in dataList) {
                // A null newsName becomes an empty title, so the array stays the same length as
                // dataList.
                add(value.newsName ?: "")
            }
        }.toTypedArray()
    }

    override fun createNormalFragment(position: Int): Fragment {
        return createFragment(position)
    }

    override fun getNormalTitles(): Array<String> {
        return getTitles2()
    }

    override fun createVivoFragment(position: Int): Fragment {
        return createFragment(position)
    }

    override fun getVivoTitles(): Array<String> {
        return getTitles2()
    }

    override fun isSameItem(item1: TabBean?, item2: TabBean?): Boolean {
        return item1 == item2
    }

    override fun findItemPosition(item: TabBean?): Int {
        // Both the empty check and indexOf give -1 when the item is absent.
        if (dataList.isEmpty()) return -1
        return dataList.indexOf(item)
    }

    override fun getItemKey(position: Int): TabBean? {
        // Out-of-range positions return null instead of throwing.
        return if (dataList.size > position) dataList[position] else null
    }

    companion object
}
