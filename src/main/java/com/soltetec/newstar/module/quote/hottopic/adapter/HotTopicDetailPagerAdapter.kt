/*
 * Supplies the pages of a topic detail screen, passing the same topicId to each page. Position 0
 * builds a news list fragment and any other position builds a stock list fragment. The page count
 * is the length of the hot_topic_detail_titles string array.
 */
package com.soltetec.newstar.module.quote.hottopic.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.hottopic.fragment.HotTopicNewsListFragment
import com.soltetec.newstar.module.quote.hottopic.fragment.HotTopicStockListFragment

class HotTopicDetailPagerAdapter(
    private val topicId: String,
    private val context: Context,
    fm: FragmentManager
) :
    FragmentPagerAdapter(fm) {

    companion object {
        private const val TAB_NEWS = 0
        private const val TAB_STOCK = 1
    }

    override fun getCount(): Int {
        return context.resources.getStringArray(R.array.hot_topic_detail_titles).size
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment already attached for a
     * position, so newInstance normally runs once per page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            TAB_NEWS -> HotTopicNewsListFragment.newInstance(topicId)
            else -> HotTopicStockListFragment.newInstance(topicId)
        }
    }
}
