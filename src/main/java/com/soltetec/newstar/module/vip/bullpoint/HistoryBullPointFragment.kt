/*
 * Shows a history of bull points as one pager page per trading day, with a date tab strip above
 * it. The spinner is shown when the view is created, and the list of days is requested when the
 * fragment first becomes visible to the user. The presenter answers through showLimitUpList or
 * showError, and each of these switches the ProgressContent state. A non-empty list of
 * second-based timestamps is turned into tabs and pages.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.os.Bundle
import android.view.View
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.FragmentHistoryBullPointBinding
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.headline.TabBean
import org.jetbrains.anko.support.v4.onPageChangeListener

/**
 * 历史牛点fragment
 */
class HistoryBullPointFragment : BaseMVPViewBindingFragment<LimitUpTradingDayPresenter, FragmentHistoryBullPointBinding>(),
    LimitUpView {

    private var pagerAdapter: HistoryBullPointPagerAdapter? = null

    override fun createPresenter(): LimitUpTradingDayPresenter {
        return LimitUpTradingDayPresenter(this)
    }

    override fun createViewBinding(): FragmentHistoryBullPointBinding {
        return FragmentHistoryBullPointBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.progressContent.showLoading()
        // Error and empty both retry the same way: they show the spinner again and ask the
        // presenter for the list again.
        mViewBinding.progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                mViewBinding.progressContent.showLoading()
                presenter.loadLimitUpList()
            }

            override fun onEmptyClick() {
                mViewBinding.progressContent.showLoading()
                presenter.loadLimitUpList()
            }

        })
    }

    /**
     * The request waits for first visibility, so pages that are never opened do not trigger it.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        presenter.loadLimitUpList()
    }

    override fun showLimitUpList(timeList: List<Long>) {
        // An empty result shows the empty state and builds no tabs.
        if (timeList.isEmpty()) {
            mViewBinding.progressContent.showEmpty()
        } else {
            mViewBinding.progressContent.showContent()
            setupDateTabs(timeList)
        }
    }

    override fun showError() {
        mViewBinding.progressContent.showError()
    }

    private fun setupDateTabs(timeList: List<Long>) {
        val dateTabList = ArrayList<TabBean>()
        timeList.forEach {
            // timestamps arrive in seconds
            val timeStamp = it * 1000
            // The weekday goes on a second line under the month-day, so each tab title spans two
            // lines.
            val weekDay = "\n${"星期${TimeFormatter.weekdayChinese(timeStamp)}"}"
            val title = TimeFormatter.formatMonthDay(timeStamp) + weekDay
            // The millisecond timestamp is stored in the tab, which gives the pager adapter its
            // day for each page.
            val item = TabBean("", title, 0, false, "", timeStamp)
            dateTabList.add(item)
        }

        pagerAdapter = context?.let {
            HistoryBullPointPagerAdapter(
                it, childFragmentManager, dateTabList
            )
        }
        mViewBinding.vpHistoryBullPoint.adapter = pagerAdapter
        // The offscreen limit equals the page count, which keeps every day's page alive. If there
        // was no context, the adapter is null and the return skips the tab binding.
        mViewBinding.vpHistoryBullPoint.offscreenPageLimit = pagerAdapter?.count ?: return
        mViewBinding.dateTabLayout.setViewPager(mViewBinding.vpHistoryBullPoint, pagerAdapter?.getTitles())
        mViewBinding.dateTabLayout.setSnapOnTabClick(true)
        mViewBinding.dateTabLayout.currentTab = 0
        // This event fires on every page change, whether from a swipe or a tab click.
        mViewBinding.vpHistoryBullPoint.onPageChangeListener {
            onPageSelected { EventTracker.trackEvent("switch_ndjjcalendar") }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = HistoryBullPointFragment()
    }
}
