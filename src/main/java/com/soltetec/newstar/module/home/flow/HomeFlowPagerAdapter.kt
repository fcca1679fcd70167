/*
 * Supplies the home feed's tab pager: titles come from the TabBean list, while each page's
 * fragment is picked only by its index. The order of tabs must therefore match the fixed
 * index-to-fragment mapping in createFragment. The normal and Vivo hooks of
 * StatefulFragmentPagerAdapter both route to the same title and fragment builders, so the two
 * variants show identical pages. For the base adapter, an item's identity is the TabBean itself,
 * located in tabs by equality.
 */
package com.soltetec.newstar.module.home.flow

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.soltetec.newstar.module.headline.StatefulFragmentPagerAdapter
import com.soltetec.newstar.module.headline.mainnews.MainNewsFragment
import com.soltetec.newstar.module.headline.recommend.RecommendVideoListFragment
import com.soltetec.newstar.module.home.list.HomeBroadcastingStationFragment
import com.soltetec.newstar.module.news.financialnews.realtimenews.realtime.RealTimeNewFragment
import com.soltetec.newstar.module.quote.optional.news.fragment.NewsType
import com.soltetec.newstar.module.quote.optional.news.fragment.OptionalNewsAndNoticeFragment
import com.sina.ggt.httpprovider.data.headline.TabBean
import org.jetbrains.anko.bundleOf

class HomeFlowPagerAdapter(
    context: Context,
    fm: FragmentManager,
    dataList: List<TabBean>
) :
    StatefulFragmentPagerAdapter<TabBean>(fm, context) {

    companion object

    private val fragments3 = mutableListOf<Fragment>()

    /**
     * The JvmName rename stops this property's generated getter from clashing with the private
     * getMainNewsFragment() function, since both would otherwise have the JVM signature
     * getMainNewsFragment().
     */
    @get:JvmName("lazyMainNewsFragment")
    private val mainNewsFragment by lazy {
        MainNewsFragment.newInstance("type_from_home")
    }

    private var tabs: List<TabBean> = dataList

    /**
     * Index 0 reuses the single lazy MainNewsFragment, so repeated requests for that slot return
     * the same instance. Indices 1 to 5 build a new fragment on every call, and any index from 6
     * up falls back to a bare MainNewsFragment with an empty argument bundle.
     */
    private fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                getMainNewsFragment()
            }
            1 -> {
                HomeFlowFollowedWrapperFragment.newInstance()
            }
            2 -> {
                //快讯
                RealTimeNewFragment.newInstance("type_from_home")
            }
            3 -> {
                OptionalNewsAndNoticeFragment.newInstance(
                    NewsType.OPTIONAL_NEWS_AND_NOTICE,
                    "TOUTIAO",
                    2
                )
            }
            4 -> {
                HomeBroadcastingStationFragment.newInstance()
            }
            5 -> {
                RecommendVideoListFragment.newInstance(2)
            }
            else -> {
                MainNewsFragment::class.java.newInstance().apply {
                    arguments = bundleOf()
                }
            }
        }.also {
            fragments3.add(it)
        }
    }

    private fun getNewsNames(): Array<String> {
        val titleList = mutableListOf<String>()
        for (tab in tabs) {
            // A tab with a null name gets an empty title, which keeps the title array the same
            // length as tabs.
            titleList.add(tab.newsName ?: "")
        }
        return titleList.toTypedArray()
    }

    override fun createNormalFragment(position: Int): Fragment {
        return createFragment(position)
    }

    override fun getNormalTitles(): Array<String> {
        return getNewsNames()
    }

    override fun createVivoFragment(position: Int): Fragment {
        return createFragment(position)
    }

    override fun getVivoTitles(): Array<String> {
        return getNewsNames()
    }

    override fun isSameItem(item1: TabBean?, item2: TabBean?): Boolean {
        return item1 == item2
    }

    override fun findItemPosition(item: TabBean?): Int {
        // indexOf already yields -1 for an item that is not present, so an empty list and an
        // unknown tab both report -1.
        return if (tabs.isEmpty()) -1 else tabs.indexOf(item)
    }

    override fun getItemKey(position: Int): TabBean? {
        // A position past the end gives null instead of throwing; for example, position 3 with
        // three tabs returns null.
        return if (tabs.size > position) tabs[position] else null
    }

    private fun getMainNewsFragment(): MainNewsFragment {
        return mainNewsFragment
    }
}
