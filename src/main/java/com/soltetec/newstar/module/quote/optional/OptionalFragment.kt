/*
 * Drives the watch-list screen: a ViewPager of list pages, a compact index bar that can expand
 * into a MarketIndexFragment, and a hot-stock strip that can expand into a HotStockFragment, with
 * both child fragments placed in the fl_market_index container. The visibility callbacks own the
 * live state: onUserVisible registers for EventBus, subscribes the index quote, fetches hot stocks
 * and starts a 3-second rotation timer, and onUserInvisible undoes each of these. Quote pushes
 * reach handleStockEvent, which updates the marketQuote snapshot that refreshMarketIndexQuote
 * draws. EventBus events swap the shown index or replace the hot-stock list. switchTab, showTab
 * and hideTab toggle the panels, and opening the index panel also closes the hot-stock panel and
 * moves the bar's subscription through updateMarketBar.
 */
package com.soltetec.newstar.module.quote.optional

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.nortevio.appframework.BasePresenter
import com.nortevio.logutil.Logger
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.lorneza.StockCalc as QuoteHelper
import com.lorneza.data.Stock
import com.flyco.tablayout.listener.OnTabSelectListener
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.android.kotlin.ext.getCompatColor
import com.soltetec.android.kotlin.ext.setInvisible
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.HotStockData2
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.home.HomeBarDelegate
import com.soltetec.newstar.module.quote.optional.adapter.OptionalPagerAdapter
import com.soltetec.newstar.module.quote.optional.fundFlow.FundFlowActivity
import com.soltetec.newstar.module.quote.optional.fundFlow.FundFlowType
import com.soltetec.newstar.module.quote.optional.hotStock.BaseSubscribeFragment
import com.soltetec.newstar.module.quote.optional.hotStock.HideHotStockEvent
import com.soltetec.newstar.module.quote.optional.hotStock.HotStockFragment
import com.soltetec.newstar.module.quote.optional.hotStock.HotStockManager
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.optional.marketindex.IndexStock
import com.soltetec.newstar.module.quote.optional.marketindex.StockHolder
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import com.soltetec.newstar.module.quote.optional.market.MarketTab
import com.soltetec.newstar.module.quote.optional.market.MarketViewModel
import com.soltetec.newstar.module.quote.optional.marketindexv2.main.MarketIndexFragment
import com.soltetec.newstar.module.quote.optional.news.OptionalNewsActivity
import com.soltetec.newstar.module.quote.optional.news.fragment.NewsType
import com.soltetec.newstar.module.quote.quote.quotelist.IndividualStockActivity
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.setting.OptionalStockSettingActivity
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AiDiagnosisNavigator
import com.soltetec.newstar.support.utils.StockUiUtils
import com.soltetec.newstar.support.utils.StockUtils
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_optional.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 自选股的fragment
 */
@NBSInstrumented
class OptionalFragment() : BaseSubscribeFragment<BasePresenter<*, *>>(), View.OnClickListener,
    HotStockFragment.OnTopStockChangeListener {
    /**
     * Used only as the log tag in checkOptionStocks.
     */
    private val tag: String = "OptionalFragment"
    /**
     * True between onUserVisible and onUserInvisible. It gates the manual refresh and decides
     * whether updateMarketBar writes the view model and resubscribes.
     */
    private var visible: Boolean = false

    /**
     * Assigned on every onViewCreated by addMarketIndexFragment, so it must not be read before the
     * view exists.
     */
    lateinit var marketIndexFragment: MarketIndexFragment
    /**
     * Assigned only in onFirstUserVisible, so it stays uninitialised until the page is first shown
     * to the user.
     */
    private lateinit var hotStockFragment: HotStockFragment
    /**
     * Holds at most three hot stocks, filled by hotStockListEvent. The same list object is handed
     * out by getStocks, so clearing it also changes what the base class sees.
     */
    private var currentStockList: MutableList<Stock> = ArrayList()
    /**
     * Obtained from the host activity on first access, so it can only be touched while the
     * fragment is attached.
     */
    private val marketViewModel: MarketViewModel by lazy {
        MarketViewModel.obtain(requireActivity())
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_optional
    }

    /**
     * The order matters for later steps: the pager must exist before tab listeners run, the home
     * bar delegate before onUserVisible configures it, and the hidden index fragment before any
     * switchTab call looks it up by tag.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
        bindClickListeners()
        initHomeBar()
        addMarketIndexFragment()
    }

    /**
     * 从设置页返回刷新数据
     */
    @Subscribe
    fun optionalHeadRefreshEvent(event: OptionalTabs) {
        // Ignores the event while the page is not shown to the user, so a refresh from settings
        // only fetches and tracks when the user can see the result.
        if (visible) {
            HotStockManager.fetchHotStocks(false)
            //神策：手动刷新
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("refresh_selectpage")
                .withParam("refresh_way", "click_button")
                .track()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Passes the pager position recorded by onPageSelected, so the settings screen opens on the
     * tab that the user was viewing.
     */
    private fun navigateToOptionalSetting() {
        activity?.apply {
            startActivity(
                OptionalStockSettingActivity.newIntent(
                    requireActivity(),
                    currentPageIndex
                )
            )
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_optinal_management")
                .track()
        }
    }

    /**
     * The four shortcut entries get their own lambdas, while the index bar, its expanded name, the
     * hot-stock strip and the settings icon all go through onClick and are routed by view id.
     */
    private fun bindClickListeners() {
        tv_optional_change.setOnClickListener { openIndividualStocks() }
        tv_optional_fund.setOnClickListener { openFundFlow() }
        tv_optional_god_eye.setOnClickListener { openRiskSelect() }
        tv_optional_news.setOnClickListener { openNews() }
        rl_optional_market.setOnClickListener(this)
        tv_optional_market_name_big.setOnClickListener(this)
        rl_hot_stock.setOnClickListener(this)
        iv_optional_setting.setOnClickListener(this)
    }

    /**
     * Unlike the index fragment, this one is added without hide(), so it is shown once the
     * transaction commits.
     */
    private fun addHotStockFragment() {
        hotStockFragment = HotStockFragment()
        hotStockFragment.setHotStockFragmentListener(this)
        if (hotStockFragment.isAdded.not()) {
            childFragmentManager.beginTransaction()
                .add(R.id.fl_market_index, hotStockFragment, MarketTab.FRAGMENT_HOT_STOCK.tag)
                .commit()
        }

    }

    /**
     * 显示行情页
     */
    private fun addMarketIndexFragment() {
        // A new instance is created each time the view is built. It is added hidden, so the
        // compact bar is what the user sees first.
        marketIndexFragment = MarketIndexFragment.newInstance(null, true)
        marketIndexFragment.setOnHideListener(object : MarketIndexFragment.OnHideListener {
            override fun onHide() {
                // Collapsing from inside the fragment uses the same hideTab path as a tap, so the
                // bar is restored and resubscribed.
                hideTab(MarketTab.FRAGMENT_MARKET_INDEX)
            }
        })
        // Each update is forwarded to updateMarketIndex, which draws it only if the bar still
        // shows that index's name. Null updates are dropped.
        marketIndexFragment.setOnUpdateView {
            if (it == null) {
                return@setOnUpdateView
            }
            updateMarketIndex(
                it.symbol,
                it.code ?: "",
                it.market
            )
        }
        if (marketIndexFragment.isAdded.not()) {
            childFragmentManager.beginTransaction()
                .add(R.id.fl_market_index, marketIndexFragment, MarketTab.FRAGMENT_MARKET_INDEX.tag)
                .hide(marketIndexFragment)
                .commit()
        }
    }


    /**
     * 初始化viewPager
     * */
    private fun initViewPager() {
        // ViewPager
        val pagerAdapter = OptionalPagerAdapter(requireContext(), childFragmentManager)
        // The tab strip is bound to the same adapter titles, so tabs and pages share positions.
        view_pager_optional.adapter = pagerAdapter
        tab_layout_optional?.setViewPager(view_pager_optional, pagerAdapter.getTitles())
        tab_layout_optional.setSnapOnTabClick(true)
        view_pager_optional?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // tabTitles is indexed by page position, so it needs an entry for every page the
            // adapter provides.
            override fun onPageSelected(position: Int) {
                currentPageIndex = position
                // Records the position used later by navigateToOptionalSetting.
                view_pager_optional.currentItem = currentPageIndex
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("switch_optional_tab")
                    .withParam("title", tabTitles[position])
                    .track()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // Reports the same analytics event as onPageSelected when a tab is tapped.
        tab_layout_optional.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("switch_optional_tab")
                    .withParam("title", tabTitles[position])
                    .track()
            }

        })
        // Keeps every page alive off screen, so switching tabs does not rebuild the list pages.
        view_pager_optional.offscreenPageLimit = pagerAdapter.count
        // Opens on the second page with no scroll animation.
        view_pager_optional.setCurrentItem(1, false)
    }

    private fun openIndividualStocks() {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_icon")
            .withParam("position", "optional")
            .withParam("rank", "1")
            .track()
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_hushen_ggydlist")
            .withParam("source", "optional")
            .track()
        // Both events are sent before the activity starts, and the list opens at index 1.
        IndividualStockActivity.startWithIndex(requireActivity(), 1)
    }

    /**
     * Starts the fund-flow screen and then sends the page-specific event and the shared shortcut
     * event, with rank 2 matching this entry's slot.
     */
    private fun openFundFlow() {
        FundFlowActivity.start(
            requireActivity(),
            FundFlowType.OPTIONAL_FUND_FLOW,
            true
        )
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_money_selectpage")
            .track()
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_icon")
            .withParam("position", "optional")
            .withParam("rank", "2")
            .track()
    }

    /**
     * Same pattern as openFundFlow, with rank 4 for the news shortcut.
     */
    private fun openNews() {
        OptionalNewsActivity.start(requireActivity(), NewsType.OPTIONAL_NEWS_AND_NOTICE)
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_news_selectpage")
            .track()
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_icon")
            .withParam("position", "optional")
            .withParam("rank", "4")
            .track()
    }

    /**
     * 滚屏定时器
     */
    private fun stopScrollTimer() {
        // Removing the pending message breaks the loop, because only handleMessage re-arms the
        // timer.
        scrollHandler.removeMessages(scrollMessageWhat)
    }

    private fun startScrollTimer() {
        // Clearing any pending message first keeps at most one tick queued, so calling this
        // repeatedly cannot speed up the rotation.
        scrollHandler.removeMessages(scrollMessageWhat)
        scrollHandler.sendEmptyMessageDelayed(scrollMessageWhat, scrollDelayMillis)
    }

    private val scrollMessageWhat = 1
    private val scrollDelayMillis = 3000L
    private var scrollIndex: Int = 0
    /**
     * Runs on the main looper, so each tick can touch views directly. Each tick advances the strip
     * and re-arms itself, and this repeats until stopScrollTimer runs.
     */
    private val scrollHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == scrollMessageWhat) {
                scrollHotStock(true)
            }
        }
    }

    /**
     * With autoscroll off, the current entry is redrawn without moving on. Otherwise the index
     * advances and the next tick is scheduled.
     */
    private fun scrollHotStock(isAutoScroll: Boolean) {
        if (currentStockList.isNotEmpty()) {
            try {
                // The modulo keeps the index in range as it grows without bound. For example, with
                // three stocks and scrollIndex 4, entry 1 (the second stock) is shown.
                val stock = currentStockList[scrollIndex % currentStockList.size]
                bindHotStock(stock)
            } catch (e: Exception) {
            }
        }
        if (isAutoScroll) {
            scrollIndex += 1
            startScrollTimer()
        }
    }


    private fun bindHotStock(stock: Stock) {
        // Missing quote data falls back to 0. The second value is the previous close, and it is
        // used as the base for the percent and change text below.
        var price = stock.dynaQuotation?.lastPrice?.toFloat() ?: 0f
        val change = stock.statistics?.preClosePrice?.toFloat() ?: 0f
        val changeColor = StockUiUtils.getPriceColor(QuoteHelper.getChange(stock))
        // When the user is logged out, the entry that matches the first stock in the list shows a
        // login prompt in place of its name. All other entries, and every entry when the user is
        // logged in, show the stock name.
        if (!(UserHelper.getInstance().isLogin)) {
            if (currentStockList[0].name == stock.name) {
                tv_hot_stock_company?.text = requireActivity().resources.getString(R.string.login_to_check)
                tv_hot_stock_company?.setTextColor(requireActivity().resources.getColor(R.color.god_eye_add_stock_prefix))
            } else {
                tv_hot_stock_company?.text = stock.name
                tv_hot_stock_company?.setTextColor(Color.parseColor("#FF272D41"))
            }
        } else {
            tv_hot_stock_company?.text = stock.name
            tv_hot_stock_company?.setTextColor(Color.parseColor("#FF272D41"))
        }
        // The percent and the absolute change are both computed from the last price against the
        // previous close. Price and change use the decimal count that StockUtils gives for the
        // stock's market.
        tv_hot_stock_percent?.text = QuotationFormatUtil.formatPercent(price, change, 2)
        tv_hot_stock_price?.text =
            QuotationFormatUtil.formatPrice(price.toDouble(), false, StockUtils.getFixNumByMarket(stock))
        tv_hot_stock_updown_count?.text =
            QuotationFormatUtil.formatChange(price, change, StockUtils.getFixNumByMarket(stock))
        tv_hot_stock_percent?.setTextColor(changeColor)
        tv_hot_stock_price?.setTextColor(changeColor)
        tv_hot_stock_updown_count?.setTextColor(changeColor)
    }

    /**
     * 隐藏热股Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideHotStockEvent(event: HideHotStockEvent) {
        // Hides the whole strip. Only a later non-empty hot-stock list makes it visible again.
        rl_hot_stock.visibility = View.GONE
    }

    /**
     * 更新热股
     */
    @Subscribe
    fun hotStockListEvent(event: HotStockData2) {
        // An empty or missing list keeps the previous stocks and leaves the strip as it is.
        if (event.hotStocks.isNullOrEmpty()) {
            return
        }
        rl_hot_stock.visibility = View.VISIBLE
        // The list is rebuilt in place. For example, five incoming stocks keep only the first
        // three.
        currentStockList.clear()
        // 最多取前三只热股
        for (i in 0 until event.hotStocks.size) {
            currentStockList.add(event.hotStocks[i])
            if (currentStockList.size == 3) {
                break
            }
        }
        // Calls updateStocks, then subscribe, with the trimmed list, and then draws the current
        // rotation slot at once instead of waiting for the next timer tick.
        updateStocks(currentStockList)
        subscribe(currentStockList)
        scrollHotStock(false)
    }

    /**
     * Returns the live list itself, not a copy.
     */
    override fun getStocks(): MutableList<Stock> {
        return currentStockList
    }

    /**
     * Redraws the current slot, for example after a quote update, without moving the rotation on.
     */
    override fun notifyAdapter() {
        scrollHotStock(false)
    }

    /**
     * The hot-stock panel asks to be collapsed, which goes through hideTab and its close event.
     */
    override fun onTopStockChanged() {
        hideTab(MarketTab.FRAGMENT_HOT_STOCK)
    }

    /** 当前行情指数快照 */
    private var marketQuote = SimpleQuote(StockIndex.SH)

    /** 行情指数栏是否收起 */
    private var marketIndexHidden = false
    /**
     * Created in initHomeBar and used in onUserVisible for the title, refresh and search icon.
     */
    private var homeBarDelegate: HomeBarDelegate? = null

    /** 当前页的index*/
    private var currentPageIndex: Int = 0
    /**
     * Looked up by page position in both the page and tab listeners.
     */
    private val tabTitles =
        arrayOf("all", "hushen", "ganggu", "meigu", "huangjin") //自选/沪深/港股/美股/黄金 的标题

    /**
     * Quotes can arrive after the activity or view is gone, and the view-bound updates below must
     * not run then.
     */
    override fun handleStockEvent(event: StockItem) {
        if (ActivityStateUtil.isActivityGone(activity) || view == null) {
            return
        }

        // A stock counts as the current index when both market and code match, ignoring case. For
        // example, a last price of 3020 and a previous close of 3000 store a price of 3020 and a
        // change of 20. Missing values count as 0.
        event.stock?.let { stock ->
            if (marketQuote.market.equals(stock.market, ignoreCase = true) &&
                marketQuote.code.equals(stock.symbol, ignoreCase = true)) {
                marketQuote.price = (stock.dynaQuotation?.lastPrice ?: 0.0)
                val preClose = stock.statistics?.preClosePrice ?: 0.0
                marketQuote.change = marketQuote.price - preClose
                refreshMarketIndexQuote()
            } else if (StockUtils.isHkCode(stock.marketCode)) {
                //港股按代码包含关系匹配当前指数
                if (marketQuote.code.contains(stock.symbol)) {
                    marketQuote.price = (stock.dynaQuotation?.lastPrice ?: 0.0)

                    val preClose = stock.statistics?.preClosePrice ?: 0.0
                    marketQuote.change = marketQuote.price - preClose
                    refreshMarketIndexQuote()
                }
            }
        }
    }

    /**
     * The market bar, its expanded name and the down/up id all toggle the index panel, and the
     * strip toggles the hot-stock panel.
     */
    override fun onClick(view: View?) {
        view?.apply {
            when (id) {
                R.id.iv_optional_market_downUp,
                R.id.rl_optional_market,
                R.id.tv_optional_market_name_big -> {
                    switchTab(MarketTab.FRAGMENT_MARKET_INDEX)
                }
                R.id.iv_optional_setting -> {
                    navigateToOptionalSetting()
                }

                R.id.rl_hot_stock -> {
                    switchTab(MarketTab.FRAGMENT_HOT_STOCK)
                }
            }
        }
    }

    /**
     * The hot-stock fragment is created once, on first visibility, rather than in onViewCreated.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        addHotStockFragment()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        visible = true
        // Registration is paired with the unregister in onUserInvisible, so the subscriber methods
        // only receive events while the page is shown.
        EventBus.getDefault().register(this)
        subscribeMarketIndex()
        // Started and stopped together with the subscriptions. The scroll timer is stopped in
        // onUserInvisible.
        HotStockManager.fetchHotStocks(true)
        startScrollTimer()
        homeBarDelegate?.requestRefresh()
        homeBarDelegate?.setTitle("自选")
        homeBarDelegate?.setRightIcon(R.mipmap.ic_homebar_search, View.OnClickListener {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("enter_search")
                .withParam("source", "optional").track()
            activity?.startActivity(SearchActivity.createIntentWithEntrance(activity, true))
        })
        // Opens the hot-stock panel when the saved watch list is empty.
        checkOptionStocks()
        //神策：进入股票池
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_my_xuangupage")
            .track()

    }

    /**
     * 显示TabView, 并作隐藏其他可能显示的tab
     */
    private fun showTab(optionalDialogType: MarketTab) {
        // If no fragment carries the tag, nothing is shown, but the bar and analytics steps below
        // still run.
        childFragmentManager.findFragmentByTag(optionalDialogType.tag)?.let {
            childFragmentManager.beginTransaction().show(it).commit()
        }
        if (optionalDialogType == MarketTab.FRAGMENT_MARKET_INDEX) {
            updateMarketBar(false)
            //当打开MarketIndexFragment时隐藏HotStockFragment
            hideTab(MarketTab.FRAGMENT_HOT_STOCK)
            //神策埋点：自选行情点击
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_optional_index_optionalpage")
                .track()
        } else {
            //神策：选股动态
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_open_optintal_topstock")
                .track()
        }
    }

    /**
     * 移除对应的TabView
     *
     * @param optionalDialogType 要隐藏的Dialog类别
     */
    private fun hideTab(optionalDialogType: MarketTab) {
        // Hiding the index panel restores the compact bar. Hiding the hot-stock panel only sends
        // the close event.
        childFragmentManager.findFragmentByTag(optionalDialogType.tag)?.let {
            childFragmentManager.beginTransaction().hide(it).commit()
        }
        if (optionalDialogType == MarketTab.FRAGMENT_MARKET_INDEX) {
            updateMarketBar(true)
        } else {
            //神策：选股动态
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_close_optintal_topstock")
                .track()
        }
    }

    /**
     * 切换Tab并作隐藏其他可能显示的tab
     *
     * @param optionalDialogType 要切换的tab类别
     * @param forceShow true: 已显示时不隐藏
     */
    private fun switchTab(
        optionalDialogType: MarketTab,
        forceShow: Boolean = false,
    ) {
        // Calls to the child fragment manager are skipped while this fragment is detached.
        if (!isAdded) return
        val fragment = childFragmentManager.findFragmentByTag(optionalDialogType.tag)
        // A panel is shown when it is missing or hidden, and hidden when it is already shown,
        // unless forceShow is true. This is why checkOptionStocks can open the hot-stock panel
        // without closing it when it is already open.
        if (fragment == null || !fragment.isAdded) {
            showTab(optionalDialogType)
        } else if (fragment.isAdded && fragment.isHidden) {
            // This branch commits with state loss allowed, while showTab and hideTab use plain
            // commit.
            childFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
            if (optionalDialogType == MarketTab.FRAGMENT_MARKET_INDEX) {
                updateMarketBar(false)
                hideTab(MarketTab.FRAGMENT_HOT_STOCK)
            }
        } else if (!forceShow) {
            hideTab(optionalDialogType)
        }
    }

    /**
     * No quote is needed while the expanded panel replaces the bar. Otherwise only the single
     * current index is subscribed.
     */
    private fun subscribeMarketIndex() {
        if (marketIndexHidden) {
            return
        }
        val list = listOf(marketQuote)
        subscribe(StockUtils.toStocksFromItems(list))
    }

    /**
     * 更新MarketBar的UI
     *
     * @param showBar true: 更新BigBar
     */
    private fun updateMarketBar(showBar: Boolean) {
        // marketIndexHidden ends up true while the expanded index panel is shown. For example,
        // showTab(FRAGMENT_MARKET_INDEX) calls this with false, which sets the flag true and
        // unsubscribes.
        marketIndexHidden = !showBar
        if (visible) {
            // The view model is written only while the page is visible.
            marketViewModel.marketFlag.value = marketIndexHidden
        }
        if (showBar) {
            // Showing the compact bar resubscribes the index only while the page is visible.
            // Otherwise onUserVisible subscribes later.
            rl_optional_market.setVisible()
            tv_optional_market_name_big.setInvisible()
            iv_optional_market_up.visibility = View.GONE
            if (visible) {
                subscribeMarketIndex()
            }
        } else {
            rl_optional_market.setInvisible()
            tv_optional_market_name_big.setVisible()
            iv_optional_market_up.visibility = View.VISIBLE
            // Drops all quote subscriptions through the base class, not only the index quote.
            unsubscribe()
        }
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        visible = false
        // visible is already false here, so the updateMarketBar(true) triggered by this hiding
        // neither writes the view model nor resubscribes the index. The unsubscribe below then
        // drops every quote subscription.
        hideTab(MarketTab.FRAGMENT_MARKET_INDEX)
        EventBus.getDefault().unregister(this)
        unsubscribe()
        stopScrollTimer()
    }

    /**
     * 初始化HomeBar
     */
    private fun initHomeBar() {
        // The delegate is bound to fl_header, and the title and search icon are set on each
        // onUserVisible.
        homeBarDelegate = HomeBarDelegate(requireActivity(), -1, 255, false, "optional")
        homeBarDelegate?.bindFragmentView(this, fl_header)

    }

    /**
     * MarketIndexFragment切换大盘指数的回调
     *
     * @param marketIndexSwitchEvent 大盘指数切换的点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketIndexSwitch(marketIndexSwitchEvent: StockHolder) {
        // The old index's subscription is dropped before the snapshot changes. The new one is only
        // subscribed by a later subscribeMarketIndex call, such as on collapse or on the next
        // visibility.
        unsubscribe()
        marketIndexSwitchEvent.stock?.toQuoteListItem()?.let { dynaQuoteSample ->
            marketQuote = dynaQuoteSample
            // Both labels are set to the new name, so the name check in refreshMarketIndexQuote
            // and updateMarketIndex lets the new index's data through.
            tv_optional_market_name_big?.text = marketQuote.name //下方切换的指数
            tv_optional_market_name?.text = marketQuote.name //上方当前指数
            activity?.let {
                // Colours are reset to the colour for a change of 0 until the first quote for the
                // new index arrives.
                val percentColor = it.getCompatColor(QuotationFormatUtil.getChangeColorRes(it, 0.0f))
                tv_optional_market_percent?.setTextColor(percentColor)
                optional_market_value?.setTextColor(percentColor)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the stored snapshot and rechecks the watch list each time the fragment resumes.
        refreshMarketIndexQuote()
        checkOptionStocks()
    }

    /**
     * 刷新MarketIndex的行情
     */
    private fun refreshMarketIndexQuote() {
        val changeColor: Int
        val marketName = tv_optional_market_name?.text ?: ""
        // An empty label is treated as a first draw and always allowed.
        if (marketName.isNotEmpty()) {
            //只有当指数名称展示的和当前的订阅的指数名称一致才刷新数据，避免快速切换导致数据显示混乱
            if (marketName != marketQuote.name) {
                return
            }
        }

        val percentValue =
            QuotationFormatUtil.formatPrice(marketQuote.price, false, 2)
        // The base is the previous close, rebuilt from price minus change. For example, a price of
        // 3020 and a change of 20 give a base of 3000, formatted to 2 decimals.
        val changePercent = QuotationFormatUtil.formatPercent(
            marketQuote.price.toFloat(),
            (marketQuote.price - marketQuote.change).toFloat(),
            2
        )
        // The colour comes from the sign of the formatted text. "--" is tested before "-" because
        // it also starts with "-" and must map to 0, not -1.
        val change = when {
            changePercent.startsWith("+") ->
                1.0f
            changePercent == "--" ->
                0.0f
            changePercent.startsWith("-") ->
                -1.0f
            else -> 0.0f
        }
        changeColor = QuoteUtils.getRateTextColor(requireActivity(), change.toDouble())
        optional_market_value?.setTextColor(changeColor)
        tv_optional_market_percent?.setTextColor(changeColor)

        optional_market_value?.text = percentValue
        tv_optional_market_percent?.text = changePercent

        tv_optional_market_name?.text = marketQuote.name
    }

    /**
     * 更新行情数据
     *
     * @param indexValue   主数据
     * @param changePercent  辅助数据
     */
    private fun updateMarketIndex(
        indexValue: String?,
        changePercent: String,
        marketIndex: IndexStock?,
    ) {
        val changeColor: Int
        val marketName = tv_optional_market_name?.text ?: ""
        // The update is skipped when the shown name differs from the index's name, including when
        // marketIndex is null and a name is already shown.
        if (marketName.isNotEmpty() && marketName != marketIndex?.stockName) {
            //只有当指数名称展示的和当前的订阅的指数名称一致才刷新数据，避免快速切换导致数据显示混乱
            return
        }

        var tempChangePrice: String? = changePercent
        // Empty text is shown as "0". Any text that does not start with "+", including this "0",
        // is coloured with -1.0.
        if (TextUtils.isEmpty(changePercent)) {
            tempChangePrice = "0"
        }
        val change =
            if (tempChangePrice!!.startsWith("+")) 1.0 else -1.0
        changeColor = QuoteUtils.getChangeColor(NBApplication.from(), change)
        optional_market_value?.setTextColor(changeColor)
        tv_optional_market_percent?.setTextColor(changeColor)

        // A null value is shown as "--".
        optional_market_value?.text = (indexValue ?: "--").toString()
        tv_optional_market_percent?.text = tempChangePrice
        tv_optional_market_name?.text = marketIndex?.stockName
    }

    private fun checkOptionStocks() {
        // The saved list is read on the Default dispatcher and the result is handled back on Main,
        // so switchTab touches fragments on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            val stockList = withContext(Dispatchers.Default) {
                Logger.debugWithTag(tag, "${Thread.currentThread().id}")
                // Loads the list stored for the ALL market type from the optional-stock file.
                OptionalStockManager.loadStocks(
                    OptionalStockManager.md5(OptionalStockManager.MarketType.ALL.dataType),
                    OptionalStockManager.getStockFileName()
                )
            }
            if (stockList.isNullOrEmpty()) {
                Logger.debugWithTag(tag, "${Thread.currentThread().id}")
                // forceShow is true, so a panel that is already open stays open when this runs
                // from both onUserVisible and onResume.
                switchTab(MarketTab.FRAGMENT_HOT_STOCK, true)
            }
        }
    }

    /**
     * 打开上帝之眼
     */
    private fun openRiskSelect() {
        // The analytics events and the navigation only run while an activity is attached. Rank 3
        // matches this shortcut's slot.
        activity?.let {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_riskstock_selectpage")
                .track()
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_icon")
                .withParam("position", "optional")
                .withParam("rank", "3")
                .track()
            AiDiagnosisNavigator.navigateToRiskPage(it, "xuangu_risk")
        }
    }
}
