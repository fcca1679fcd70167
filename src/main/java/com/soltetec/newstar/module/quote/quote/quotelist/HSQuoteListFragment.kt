/*
 * Builds a market home page from a stack of section delegates and a ranking area, each delegate
 * bound to its own container in the layout. Pull-to-refresh posts a ShowFlagEvent, and this
 * fragment picks it up only while it is registered on EventBus. Its refreshData then reloads the
 * sections, but only while userVisible is true and the host MainActivity has tab 3 selected. In
 * the ranking area, the selected position of a three-column tab grid picks one of six parallel
 * entries: the request handed to a child HSQuoteListRankFragment, a tip label and a tracking
 * title. onViewCreated must run initViews and then initDelegates before any listener or lifecycle
 * callback touches the lateinit delegates.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.appframework.BasePresenter
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.quote.quote.quotelist.hotbkplate.HotBkPlateDelegate
import com.soltetec.newstar.module.quote.quote.quotelist.hotbkplate.HsIndexAbnormalDelegate
import com.soltetec.newstar.module.quote.quote.quotelist.hotbkplate.IndividualStockFragment
import com.soltetec.newstar.module.quote.quote.quotelist.hotbkplate.LimitUpWindFragment
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.module.quote.quote.quotelist.model.ToggleItem
import com.soltetec.newstar.module.quote.quote.quotelist.rank.HSQuoteRankActivity
import com.soltetec.newstar.module.quote.quote.quotelist.widget.GridSpacingItemDecoration
import com.soltetec.newstar.module.report.iconsbox.MarketIconsDelegate
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.FixedNestedScrollView
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.httpprovider.data.HSRankQuoteRequest
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.SensorsElementAttr
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * Page lifecycle comes from NBLazyFragment's visibility callbacks rather than onResume or onPause;
 * the presenter type is a wildcard and no presenter is used here.
 */
class HSQuoteListFragment : NBLazyFragment<BasePresenter<*, *>>() {

    companion object {
        private const val TAG = "HSQuoteListFragment"

    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_quote_list_hs
    }

    /**
     * All six are assigned only in initDelegates; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var indexDelegate: IndexQuoteListDelegate
    private lateinit var subReportDelegate: MarketIconsDelegate
    private lateinit var limitUpWindDirectionDelegate: LimitUpWindFragment
    private lateinit var indexAbnormalDelegate: HsIndexAbnormalDelegate
    private lateinit var individualStockDelegate: IndividualStockFragment
    private lateinit var hotBkPlateDelegate: HotBkPlateDelegate

    //底部排行view相关
    private var rankFragment: HSQuoteListRankFragment? = null
    /**
     * Set true in onFirstUserVisible and onUserVisible, false in onUserInvisible; refreshData
     * loads nothing while it is false.
     */
    private var userVisible = false
    /**
     * rankTitles, sortLabels and rankRequestList are parallel arrays of six, indexed by
     * titleAdapter.selectedPosition, so they must keep the same order and length; for example
     * position 1 selects title 跌幅榜, label 涨跌幅 and HSRankQuoteRequest(1101, 1).
     */
    private val rankTitles = arrayOf("涨幅榜", "跌幅榜", "换手榜", "涨速榜", "振幅榜", "量比榜")
    private val sortLabels = arrayOf("涨跌幅", "涨跌幅", "换手率", "5分钟涨速", "振幅", "量比")
    private val rankRequestList = arrayListOf<HSRankQuoteRequest>(
        HSRankQuoteRequest(1101, 0),
        HSRankQuoteRequest(1101, 1),
        HSRankQuoteRequest(1000002),
        HSRankQuoteRequest(1000006),
        HSRankQuoteRequest(1000003),
        HSRankQuoteRequest(1000004),
    )

    /**
     * Its selectedPosition is the one record of the current rank tab, read by the header click,
     * the tab callback and both tracking calls.
     */
    private val titleAdapter = TitleTabAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initDelegates()
    }

    /**
     * Closes the refresh header first, so it collapses even when the activity checks below skip
     * every load; the individual stock section is not reloaded here but by the refresh listener
     * and onUserVisible.
     */
    private fun refreshData() {
        val refreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout?.finishRefresh()
        val mainActivity = activity as? MainActivity
        if (ActivityStateUtil.isActivityGone(mainActivity)) {
            //如果依附的Activity不存在了，不刷新
            return
        }
        // 仅在主页选中索引为3的tab时请求
        if (userVisible && mainActivity != null && mainActivity.selectedTab == 3) {
            subReportDelegate.loadIcons(this)
            //指数异动
            indexAbnormalDelegate.refresh()
            limitUpWindDirectionDelegate.loadData()
            //热点板块列表
            hotBkPlateDelegate.loadPlateRank()
        }
    }

    /**
     * Each section is constructed and then bound to a container view; the delegates share the
     * market_hushen tag where they take one.
     */
    private fun initDelegates() {
        val indexList = IndexQuoteListDelegate.getAShareIndexQuotes()
        indexDelegate = IndexQuoteListDelegate(indexList, "market_hushen")
        indexDelegate.bindFragmentView(this, requireView().findViewById(R.id.ll_top_quote_container))

        //热点板块
        hotBkPlateDelegate = HotBkPlateDelegate(requireActivity(), "market_hushen")
        hotBkPlateDelegate.bindFragmentView(this, requireView().findViewById(R.id.ll_hot_bk_container))

        subReportDelegate = MarketIconsDelegate(requireActivity())
        subReportDelegate.bindFragmentView(this, requireView().findViewById(R.id.ll_research_report_container))

        indexAbnormalDelegate = HsIndexAbnormalDelegate(childFragmentManager)
        indexAbnormalDelegate.bindFragmentView(this, requireView().findViewById(R.id.ll_index_abnormal_container))

        limitUpWindDirectionDelegate = LimitUpWindFragment(requireActivity())
        limitUpWindDirectionDelegate.bindFragmentView(this, requireView().findViewById(R.id.ll_limit_up_wind_direction))

        //个股机会
        individualStockDelegate = IndividualStockFragment(requireActivity())
        individualStockDelegate.bindFragmentView(this, requireView().findViewById(R.id.ll_individual_stocks_container))

        // Reuses a rank fragment that the child FragmentManager already holds in that container,
        // so recreating the view does not stack a second one on top.
        rankFragment = childFragmentManager.findFragmentById(R.id.ll_all_title) as? HSQuoteListRankFragment
        if (rankFragment == null) {
            // The new fragment starts with rankRequestList[0], matching the tab grid, whose first
            // item is built as selected; commit only schedules the add, so the fragment is
            // attached later.
            rankFragment = HSQuoteListRankFragment::class.java.newInstance().apply {
                arguments = bundleOf("request" to rankRequestList[0])
            }
            childFragmentManager.beginTransaction().add(R.id.ll_all_title, rankFragment!!, null).commit()
        }
    }

    /**
     * Sets up the refresh header, the rank header link, the tip text, a one-off height fix and the
     * tab grid.
     */
    private fun initViews() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.setRefreshHeader(RefreshLottieHeader(requireContext(), TAG))
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.J(0.3f)
        // Posting ShowFlagEvent(true) reaches onRefreshEvent only between onUserVisible and
        // onUserInvisible, while this fragment is registered; the individual stock section is
        // refreshed directly either way.
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                trackRefreshMarketHomepage()
                EventBus.getDefault().post(ShowFlagEvent(true))
                //个股机会刷新
                individualStockDelegate.refresh()
            }
        })
        // Sort defaults to price descending; only tabs 0 and 1 switch to percent descending or
        // ascending, so tapping the header on tab 2 (换手榜) opens the rank page sorted by price
        // descending.
        requireView().findViewById<TextView>(R.id.tv_rank_header).setOnClickListener {
            val sortConfig = RankSortConfig(sortKey = "price", sortType = SortType2.DES)
            when (titleAdapter.selectedPosition) {
                1 -> {
                    sortConfig.sortKey = "percent"
                    sortConfig.sortType = SortType2.ASC
                }
                0 -> {
                    sortConfig.sortKey = "percent"
                    sortConfig.sortType = SortType2.DES
                }
            }
            requireActivity().startActivity<HSQuoteRankActivity>("sortConfig" to sortConfig)
            trackEnterHushenToplist()
        }

        //标签区
        val tvPercentTip = requireView().findViewById<TextView>(R.id.tv_percent_tip)
        // Until a tab is tapped, the tip lists all six titles joined with ", "; the tab callback
        // later replaces it with a single sort label.
        tvPercentTip.text = rankTitles.joinToString()

        //修改排行榜的高度
        val scrollView = requireView().findViewById<FixedNestedScrollView>(R.id.scroll_view) ?: return
        scrollView.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            // Runs on every layout pass until removed, skipping passes where the scroll view still
            // has height 0; it then sets the rank container to exactly that height and removes
            // itself, so the height is applied once.
            override fun onGlobalLayout() {
                val currentScrollView = view?.findViewById<FixedNestedScrollView>(R.id.scroll_view) ?: return
                val scrollViewHeight = currentScrollView.height
                if (scrollViewHeight == 0) return
                val llRankContainer = requireView().findViewById<LinearLayout>(R.id.ll_rank_container)
                llRankContainer.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, scrollViewHeight
                )
                // removeOnGlobalLayoutListener exists from API 16; older devices fall back to the
                // deprecated method name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    currentScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    currentScrollView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
            }
        })

        // Only index 0 starts selected, in step with the first request given to the rank fragment.
        val list = ArrayList<ToggleItem>()
        rankTitles.forEachIndexed { index, title ->
            list.add(ToggleItem(title, index == 0))
        }
        val titleRecycler = requireView().findViewById<RecyclerView>(R.id.title_recycler)
        titleRecycler.adapter = titleAdapter
        // Three columns lay the six titles out as two rows of three, with 9dp spacing converted to
        // pixels.
        titleRecycler.layoutManager = GridLayoutManager(context, 3)
        val spanSpace = context!!.dip(9)
        titleRecycler.addItemDecoration(GridSpacingItemDecoration(spanSpace, 3))
        titleAdapter.setNewData(list)
        titleAdapter.setOnClickCallback {
            // rankFragment is assigned in initDelegates, which runs right after initViews, so it
            // is set before any tab can be tapped.
            val fragment = rankFragment!!
            val request = rankRequestList[titleAdapter.selectedPosition]
            fragment.setRequest(request)
            trackToplistTabClick(titleAdapter.selectedPosition)
            val tvPercentTip = requireView().findViewById<TextView>(R.id.tv_percent_tip)
            tvPercentTip.text = sortLabels[titleAdapter.selectedPosition]
        }

    }

    /**
     * The tracked title is taken from the currently selected tab position.
     */
    private fun trackEnterHushenToplist() {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_hushen_toplist")
            .withParam("title", SensorsElementAttr.QuoteDetailAttrValue.RANK_SENSORS_TABS[titleAdapter.selectedPosition])
            .track()
    }

    private fun trackRefreshMarketHomepage() {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("refresh_market_homepage")
            .withParam("refresh_way", "drop_down_refresh")
            .track()
    }

    private fun trackToplistTabClick(position: Int) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_toplist_tab")
            .withParam("title", SensorsElementAttr.QuoteDetailAttrValue.RANK_SENSORS_TABS[position])
            .withParam("position", "market_hushen")
            .track()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // LazyFragment calls this before onUserVisible, so the first load sees the page as shown.
        userVisible = true
        refreshData()
    }

    /**
     * Any Flag event reloads the icon section on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChanged(event: Flag) {
        subReportDelegate.loadIcons(this)
    }

    /**
     * With no thread mode, EventBus delivers on the posting thread; the pull-to-refresh listener
     * posts it from the UI thread.
     */
    @Subscribe
    fun onRefreshEvent(event: ShowFlagEvent) {
        refreshData()
    }

    /**
     * Undoes onUserVisible: it leaves EventBus, stops index updates and cancels pending individual
     * stock requests, so a hidden page neither reacts to refresh events nor loads data.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        userVisible = false
        EventBus.getDefault().unregister(this)
        indexDelegate.unregisterEvents()
        indexAbnormalDelegate.resetHasLastTradeDate()
        individualStockDelegate.cancelRequests()
    }

    /**
     * Each call here is paired with a teardown call in onUserInvisible, so the two must be changed
     * together.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        userVisible = true
        EventBus.getDefault().register(this)
        indexDelegate.registerEvents()
        indexAbnormalDelegate.onResume2()
        individualStockDelegate.refresh()
    }

    /**
     * Adds nothing to the parent's teardown; the EventBus registration is released in
     * onUserInvisible instead.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
