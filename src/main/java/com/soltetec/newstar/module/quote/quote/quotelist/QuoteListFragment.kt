/*
 * Hosts the market quote tabs: a ViewPager filled by QuoteListPagerAdapter and linked to a tab
 * strip, with every page kept alive and each page selection reported to SensorsData. Other code
 * can look up a tab by its title with getTabIndex and switch to it with setCurrentTab. The
 * fragment is registered on the EventBus only while visible to the user, from onUserVisible until
 * onUserInvisible.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.nortevio.appframework.BasePresenter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.soltetec.newstar.R
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.common.event.TabIndexEvent
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_quote_list_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:行情列表——上证等
 */
class QuoteListFragment : NBLazyFragment<BasePresenter<*, *>>() {

    companion object {}

    override fun getLayoutResource(): Int = R.layout.fragment_quote_list_main

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
    }

    private fun initViewPager() {
        val pagerAdapter = QuoteListPagerAdapter(requireContext(), childFragmentManager)

        view_pager.adapter = pagerAdapter
        // Setting the limit to the page count keeps every page created after it is first loaded.
        view_pager.offscreenPageLimit = pagerAdapter.count
        // The tab strip shows the adapter's titles, and getTabIndex searches the same list.
        quote_tab_layout.setViewPager(view_pager, pagerAdapter.getTitles())
        quote_tab_layout.setSnapOnTabClick(true)
        quote_tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {

            }
        })
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Tracking runs on ViewPager page changes, not in the tab listener above.
                trackTabSwitch(position)
            }
        })
    }


    /**
     * Returns null when the title is not listed or the pager or its adapter is unavailable. For
     * example, a title in third place returns 2.
     */
    fun getTabIndex(tabName: String): Int? {
        return (view_pager?.adapter as? QuoteListPagerAdapter)?.run {
            getTitles().run {
                if (contains(tabName)) {
                    indexOf(tabName)
                } else {
                    null
                }
            }
        }
    }

    fun setCurrentTab(index: Int) {
        // A null adapter counts as 0 pages, so an index at or past the page count leaves the pager
        // unchanged.
        if (view_pager.adapter?.count ?: 0 > index) {
            view_pager.currentItem = index
        }
    }

    fun trackTabSwitch(position: Int) {
        // Maps the page position to an analytics label; position 0 and any position not listed
        // give "hushen".
        val title = when (position) {
            1 -> "kcb"//科创板
            2 -> "bankuai"//板块
            3 -> "huangjin"//黄金
            4 -> "ganggu"//港股
            5 -> "meigu"//美股
            6 -> "guzhi"
            else -> "hushen"//沪深
        }
        // Sends a "NativeAppClick" event with element "switch_market_tab" and the label as
        // "title".
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("switch_market_tab")
                .withParam("title", title)
                .track()
    }

    @Subscribe
    fun onrefreshEvent(event: ShowFlagEvent) {
        if (event.enabled) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabIndexEvent(event: TabIndexEvent) {
        // After 100 ms, this throws NullPointerException if view_pager is null; the event's
        // contents are never read.
        view?.postDelayed(object : Runnable {
            override fun run() {
                //是否创建完成
                if (view_pager == null) {
                    throw NullPointerException()
                }
            }
        }, 100)
    }
}
