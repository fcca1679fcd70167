/*
 * Backs the headline tab pager: each TabBean in the mutable tabBeans list maps to one page. A
 * page's fragment is chosen from the tab's newsType, and its title is the tab's newsName. The
 * normal and vivo variants share the same fragment factory and titles. The adapter overrides
 * isSameItem, findItemPosition and getItemKey to relate tab items to positions, and it exposes
 * edits on the list such as add and swap. Every fragment it creates is also kept in fragments.
 */
package com.soltetec.newstar.module.headline

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.soltetec.newstar.module.headline.mainnews.MainNewsFragment
import com.soltetec.newstar.module.headline.news.CommonSubjectListFragment
import com.soltetec.newstar.module.headline.recommend.RecommendVideoListFragment
import com.soltetec.newstar.module.headline.ushk.USHKFragment
import com.soltetec.newstar.module.headline.viewpoint.ViewPointListFragment
import com.soltetec.newstar.module.headline.vip.VipNewsFragment
import com.soltetec.newstar.module.news.financialnews.realtimenews.realtime.RealTimeNewFragment
import com.soltetec.newstar.module.quote.optional.news.fragment.NewsType
import com.soltetec.newstar.module.quote.optional.news.fragment.OptionalNewsAndNoticeFragment
import com.sina.ggt.httpprovider.data.headline.TabBean
import com.sina.ggt.httpprovider.data.headline.TabType
import org.jetbrains.anko.bundleOf
import java.util.Collections

class HeadlineTabPagerAdapter constructor(
        context: Context,
        fm: FragmentManager,
        dataList: MutableList<TabBean>) : StatefulFragmentPagerAdapter<TabBean>(fm, context) {

    /**
     * Holds the caller's list itself, not a copy, so addTab and swapTabs also change the list that
     * was passed in.
     */
    private var tabBeans: MutableList<TabBean> = dataList
    /**
     * A fixed source tag passed only to the optional-news fragment.
     */
    private val source: String = "TOUTIAO"
    /**
     * Appended on every createFragment call and never cleared here, so recreated pages add further
     * entries.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    override fun createNormalFragment(position: Int): Fragment {
        return createFragment(position)
    }

    override fun createVivoFragment(position: Int): Fragment {
        return createFragment(position)
    }

    private fun createFragment(position: Int): Fragment {
        val item = tabBeans[position]
        // Branches are checked in order. Any newsType without a dedicated fragment becomes a
        // CommonSubjectListFragment built from the tab's newsType and source.
        val fragment = when {
            item.newsType == TabType.NEWS.newsType -> MainNewsFragment
            .newInstance("type_from_headline")
            item.newsType == TabType.VIP.newsType -> VipNewsFragment.newInstance(1)
            item.newsType == TabType.MICRO_POINT.newsType -> {
                // This fragment and the US/HK one are created through Class.newInstance with an
                // empty argument bundle rather than through a factory.
                ViewPointListFragment::class.java.newInstance().apply {
                    arguments = bundleOf()
                }
            }
            item.newsType == TabType.VIDEO.newsType -> {
                RecommendVideoListFragment.newInstance(1)
            }
            item.newsType == TabType.OPTIONAL.newsType -> OptionalNewsAndNoticeFragment.newInstance(NewsType.OPTIONAL_NEWS_AND_NOTICE, source, 1)
            item.newsType == TabType.REAL_TIME.newsType -> {
                RealTimeNewFragment.newInstance("type_from_headline")
            }
            item.newsType == TabType.HK_US_STOCK.newsType -> USHKFragment::class.java.newInstance().apply { arguments = bundleOf() }
            else -> {
                CommonSubjectListFragment.newInstance(tabBeans[position].newsType, tabBeans[position].source)
            }
        }
        fragments.add(fragment)
        return fragment
    }

    override fun getNormalTitles() = getNewsNames()

    override fun getVivoTitles() = getNewsNames()

    private fun getNewsNames(): Array<String> {
        val list = ArrayList<String>()
        tabBeans.forEach {
            // A null newsName becomes an empty title, so the array has exactly one entry per tab.
            list.add(it.newsName ?: "")
        }
        return list.toTypedArray()
    }

    /**
     * Only appends to the list; nothing here notifies the pager of the change.
     */
    fun addTab(tabBean: TabBean) {
        tabBeans.add(tabBean)
    }

    override fun isSameItem(oldData: TabBean?, newData: TabBean?): Boolean {
        // Uses TabBean equality, so the result depends on how TabBean defines equals.
        return oldData == newData
    }

    override fun findItemPosition(data: TabBean?): Int {
        // Yields -1 both for an empty list and for an item that is not present, since indexOf also
        // returns -1.
        return when {
            tabBeans.isNullOrEmpty() -> -1
            else -> tabBeans.indexOf(data)
        }
    }

    override fun getItemKey(position: Int): TabBean? {
        return when {
            // Positions at or beyond the list size return null instead of throwing.
            tabBeans.size > position -> tabBeans[position]
            else -> null
        }
    }

    fun containsTab(data: TabBean): Boolean {
        // Compares only newsType, so a tab of the same type with different other fields still
        // counts as present.
        for (item in tabBeans) {
            if (item.newsType == data.newsType) {
                return true
            }
        }
        return false
    }

    /**
     * 通过新闻类型获取tab页位置
     */
    fun getTabPosition(tab: String): Int {
        // Returns the first tab with this newsType. When none matches it falls back to 0, which
        // looks the same as a real match at index 0.
        tabBeans.forEachIndexed { index, tabBean ->
            if (tabBean.newsType == tab) {
                return index
            }
        }
        return 0
    }

    /**
     * 获取tab页数据
     */
    val tabs: MutableList<TabBean>
        get() = this.tabBeans

    fun swapTabs(from: Int, to: Int) {
        // The same index is a no-op, and an index at or beyond the size is silently ignored.
        if (from == to) return
        val size = tabBeans.size
        when {
            from < size && to < size -> Collections.swap(tabBeans, from, to)
        }
    }

    /**
     * 获取fragment
     */
    fun getFragments(): List<Fragment> {
        // Returns the live list, so fragments created later show up through it.
        return fragments
    }

    companion object
}
