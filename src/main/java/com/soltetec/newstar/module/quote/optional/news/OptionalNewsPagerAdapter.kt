/*
 * Builds the pages for the optional news pager. The first is a news-and-notice list tagged with a
 * source value and the second is a research report list.
 */
package com.soltetec.newstar.module.quote.optional.news

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.optional.news.fragment.OptionalNewsAndNoticeFragment
import com.soltetec.newstar.module.quote.optional.news.fragment.ResearchReportListFragment
import com.soltetec.newstar.module.quote.optional.news.fragment.NewsType

/**
 * Description:自选新闻
 */
class OptionalNewsPagerAdapter(private val context: Context, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Source tag passed to the news-and-notice page; OptionalNewsSingleActivity passes the same
     * value.
     */
    private val source = "ZIXUAN"

    override fun getCount(): Int {
        // The page count follows the length of the title array, so a title added without a
        // matching case in getItem yields a blank Fragment for that page.
        return context.getResources().getStringArray(R.array.optional_news_titles).size
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 // 自选
            -> OptionalNewsAndNoticeFragment.newInstance(NewsType.OPTIONAL_NEWS_AND_NOTICE, source)
            1 // 研报
            -> ResearchReportListFragment()
            else -> Fragment()
        }
    }
}
