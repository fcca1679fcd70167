/*
 * Hosts the headline screen as a ViewPager of news tabs with a synced tab strip and a header bar.
 * The navigation tabs from NewsTabHelper feed the pager adapter. Each page selection updates
 * currentTab, reports the tab's newsType to MainActivity and sends analytics. The add icon opens
 * SelectTabAnimDialog with this fragment as listener, and onTabsConfirmed rebuilds the adapter's
 * tab list from the user's choice. Views, adapter and barDelegate are set up in onViewCreated, so
 * selectTab and onUserVisible depend on it having run first.
 */
package com.soltetec.newstar.module.headline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortevio.appframework.BasePresenter
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.soltetec.android.kotlin.ext.clickThrottled
import com.soltetec.newstar.R
import com.soltetec.newstar.module.headline.recommend.RecommendVideoListFragment
import com.soltetec.newstar.module.home.HomeBarDelegate
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.message.reddot.RedDotManager
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.newstab.NewsTabHelper
import com.soltetec.newstar.support.widget.customs.dragAnim.SelectTabAnimDialog
import com.sina.ggt.httpprovider.data.headline.TabBean
import com.sina.ggt.httpprovider.data.headline.TabType
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_headline.*
import org.jetbrains.anko.support.v4.onPageChangeListener

class HeadlineFragment : NBLazyFragment<BasePresenter<*, *>>(), SelectTabAnimDialog.OnTabSelectListener {

    private lateinit var barDelegate: HomeBarDelegate
    private lateinit var adapter: HeadlineTabPagerAdapter
    private var currentTab: TabBean? = null

    /**
     * Set through selectTab and starts at -1, so no scroll restore happens before selectTab
     * supplies a positive value.
     */
    private var tabPosition = -1

    /**
     * Matches on newsType only; an empty list gives false, and a null tab matches any entry whose
     * newsType is null.
     */
    private fun containsTab(customizeTabList: List<TabBean>, tabBeanInTabAdapter: TabBean?): Boolean {
        customizeTabList.forEach {
            if (tabBeanInTabAdapter?.newsType == it.newsType) {
                return true
            }
        }
        return false
    }

    private fun initTabs() {
        adapter = HeadlineTabPagerAdapter(requireActivity(), childFragmentManager, NewsTabHelper.getNavigationTabs(requireActivity()))
        new_home_view_page.adapter = adapter
        // Keeps every tab page alive so switching tabs does not recreate the fragments.
        new_home_view_page.offscreenPageLimit = adapter.count
        new_home_tab_layout?.run {
            new_home_tab_layout.setSnapOnTabClick(true)
            setViewPager(new_home_view_page, adapter.getTitles())
            new_home_tab_layout?.setCurrentTab(0)
        }
        //初始化tabList下标
        new_home_view_page.onPageChangeListener {
            onPageSelected { position ->
                currentTab = adapter.getItemKey(position)
                // A position without a key skips the scroll restore, MainActivity update and
                // analytics.
                if (currentTab == null) {
                    return@onPageSelected
                }
                if (tabPosition > 0) {
                    val fragment = adapter.getFragments()[position]
                    if (fragment is RecommendVideoListFragment) {
                        fragment.restoreScrollPosition()
                        // The reset happens only for the recommend list, so for any other page a
                        // positive tabPosition stays pending.
                        tabPosition = 0
                    }
                }
                (activity as MainActivity).setSelectedChildTab(currentTab?.newsType)
                // A null or empty tab source falls back to the name TabType maps from newsType.
                val source = currentTab?.source.run { this ?: "" }.run {
                    if (StringUtils.isEmpty(this)) {
                        TabType.getSourceByType(currentTab?.newsType)
                    } else {
                        this
                    }
                }
                SensorsBaseEvent.onEvent("click_zixun_tab", "title", source, "position", "headline_page")
                SensorsDataHelper.SensorsDataBuilder("enter_subjectpage")
                        .withParam("source", "tab_column")
                        .withParam("title", source)
                        .track()
            }
        }
        // Clicks within 500 ms of the last one are dropped, so rapid taps do not open the dialog
        // twice.
        iv_add_tab.clickThrottled(500) {
            SensorsBaseEvent.onEvent("click_more_icon")
            SelectTabAnimDialog.show(childFragmentManager,
                    this@HeadlineFragment,
                    NewsTabHelper.getNavigationTabs(requireActivity()),
                    NewsTabHelper.getVisibleTabs(requireActivity()))
        }
    }

    private fun initHeader() {
        barDelegate = HomeBarDelegate(requireActivity(), -1, 255, false, "headline")
        barDelegate.bindFragmentView(this, fl_header)
    }

    /**
     * index is a tab key that the adapter turns into a page position.
     */
    fun selectTab(index: String, itemPosition: Int) {
        new_home_view_page?.currentItem = adapter.getTabPosition(index)
        tabPosition = itemPosition
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_headline, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * barDelegate must already exist here, because it is created in onViewCreated.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        barDelegate.requestRefresh()
        RedDotManager.refreshRedDots()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabs()
        initHeader()
    }

    override fun onTabsConfirmed(customizeTabList: List<TabBean>, moreTabList: List<TabBean>) {
        // Drops adapter tabs the user did not keep.
        val iterator = adapter.tabs.iterator()
        while (iterator.hasNext()) {
            if (!containsTab(customizeTabList, iterator.next())) {
                iterator.remove()
            }
        }
        var source = ""
        // Walks the confirmed list in order, swapping existing tabs into place and appending new
        // ones, e.g. adapter [A,B,C] with confirmed [C,A,D]: B removed gives [A,C], C swapped to 0
        // gives [C,A], A already at 1, D appended gives [C,A,D].
        for (index in customizeTabList.indices) {
            // Builds the analytics value as "a;b;c;" with a trailing separator.
            source += "${customizeTabList[index].source};"
            if (adapter.containsTab(customizeTabList[index])) {
                for (index2 in adapter.tabs.indices) {
                    if (customizeTabList[index].newsType == adapter.tabs[index2].newsType
                            && index != index2) {
                        adapter.swapTabs(index, index2)
                        break
                    }
                }
            } else {
                adapter.addTab(customizeTabList[index])
            }
        }
        // Checked before the refresh because currentTab still holds the last selected tab; if it
        // was removed, the strip jumps to the first tab.
        val isCurrentTabMissing = !containsTab(customizeTabList, currentTab)
        adapter.notifyDataSetChanged()
        // Rebinds the strip so its titles follow the new tab order.
        new_home_tab_layout.setViewPager(new_home_view_page, adapter.getTitles())
        new_home_tab_layout?.notifyDataSetChanged()
        if (isCurrentTabMissing) {
            new_home_tab_layout?.setCurrentTab(0)
        }
        // Matches the new tab count so every page stays alive again.
        new_home_view_page?.offscreenPageLimit = customizeTabList.size
        SensorsBaseEvent.onEvent("set_tab", "title", source)
    }
}
