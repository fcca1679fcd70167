/*
 * Shows market-wide chip statistics as three tabs over one container. setupPager registers three
 * list fragments in a FragmentSwitcher bound to fl_chip_container. initTabLayout builds the
 * matching tab strip and wires the back and search buttons. refreshTab shows the child whose index
 * equals the current tab. onViewCreated calls initTabLayout, setupPager and refreshTab in that
 * order, so the first child appears only after both exist. Tab changes send a tracking event, and
 * the title buttons either go back or open search in chip-distribution mode.
 */
package com.soltetec.newstar.module.chip.statistics

import android.os.Bundle
import android.view.View
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.databinding.FragmentMarketStatisticsBinding
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.search.SearchUsage
import com.soltetec.newstar.provider.framework.FragmentSwitcher
import com.soltetec.newstar.support.widget.TabItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 筹码分析全市场统计
 */
@NBSInstrumented
class MarketStatisticsFragment
    : BaseMVPViewBindingFragment<NBBasePresenter<*, *>, FragmentMarketStatisticsBinding>(), View.OnClickListener {

    // Stays null until setupPager runs. Because refreshTab uses a safe call, a tab selection
    // before setup shows nothing rather than failing.
    private var pagerAdapter: FragmentSwitcher? = null

    companion object Factory {

        /**
         * args is the activity's extras bundle and may be null.
         */
        fun newInstance(args: Bundle?): MarketStatisticsFragment =
            MarketStatisticsFragment().apply {
                arguments = args
            }
    }

    override fun createViewBinding(): FragmentMarketStatisticsBinding {
        return FragmentMarketStatisticsBinding.inflate(layoutInflater)
    }

    /**
     * 按当前选中的Tab切换显示的Fragment
     */
    private fun refreshTab() {
        // The tab index is passed straight to the switcher, so tab order and add order must match.
        // For example, tab 2 shows the third fragment added, the concentration list.
        pagerAdapter?.select(mViewBinding.tabLayoutChip.currentTab)
    }

    /**
     * 向容器添加各列表Fragment
     */
    private fun setupPager() {
        pagerAdapter = FragmentSwitcher(childFragmentManager, R.id.fl_chip_container)
        // Only the shape list receives the fragment arguments, so a default shape name given to
        // launch reaches this list alone.
        pagerAdapter?.add(ChipShapeListFragment.create(arguments), ChipShapeListFragment::class.java.simpleName)
        pagerAdapter?.add(ChipProfitRatioListFragment.create(), ChipProfitRatioListFragment::class.java.simpleName)
        pagerAdapter?.add(ChipConcentrationListFragment.create(), ChipConcentrationListFragment::class.java.simpleName)
    }

    private fun initTabLayout() {
        mViewBinding.ivTitleBack.setOnClickListener(this)
        mViewBinding.ivTitleSearch.setOnClickListener(this)

        val tabItems = ArrayList<CustomTabEntity>()
        // These three labels must stay in the same order as the add calls in setupPager, since
        // refreshTab maps tab index directly to fragment index.
        tabItems.add(TabItem("筹码形态", 0, 0))
        tabItems.add(TabItem("盈利比例", 0, 0))
        tabItems.add(TabItem("筹码集中度", 0, 0))
        mViewBinding.tabLayoutChip.setTabData(tabItems)
        mViewBinding.tabLayoutChip.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            // refreshTab reads currentTab rather than using position.
            override fun onTabSelect(position: Int) {
                refreshTab()
                // Any position other than 0, 1 or 2 sends an empty title.
                val type = when(position){
                    0->{ "cmfb_cmxt"}
                    1->{"cmfb_ylbl"}
                    2->{"cmfb_cmjzd"}
                    else -> ""
                }

                EventTracker.trackEvent("switch_cmfb_rank_page_tab",
                    "title" to type)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTabLayout()

        setupPager()
        
        // Selects the initially current tab so a list is visible before the user taps anything.
        refreshTab()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The enter hook runs before the click is handled. The exit hook and the click tracking
        // run after the when block, whichever branch was taken.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.iv_title_back -> handleBack()
            R.id.iv_title_search -> {
                // When the fragment is detached, activity is null and no search screen opens.
                activity?.let {
                    it.startActivity(SearchActivity.createIntentWithUsage(it, SearchUsage.CHIP_DISTRIBUTE))
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
