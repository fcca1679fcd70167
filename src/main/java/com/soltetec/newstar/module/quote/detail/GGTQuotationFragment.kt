/*
 * Shows the quote detail screen for one stock passed in arguments: a chart child fragment, an
 * exchange-specific pankou child fragment, a tabbed detail pager, a buy/sell panel and watchlist
 * buttons inside a pull-to-refresh scroll view. onViewCreated reads the Stock and builds the
 * static parts. onResume registers with EventBus, opens the quote socket and fetches detail and
 * fundamentals; onPause undoes the EventBus and socket work. Results are written into the shared
 * stock object and announced as a StockItem event, which this fragment also receives to redraw its
 * title bar. Chart settings persist in KvStore, and orientation changes switch between a full
 * portrait page and a chart-only landscape page.
 */
package com.soltetec.newstar.module.quote.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.PagerAdapter
import com.nortevio.logutil.Logger
import com.nortevio.ngt.quotation.data.USIndex
import com.nortevio.stock.chart.BaseChartFragment
import com.nortevio.stock.chart.ChartFragment
import com.nortevio.stock.chart.indicator.definition.MaIndicator
import com.nortevio.stock.chart.interaction.ChartSettings
import com.nortevio.stock.chart.interaction.IndicatorListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.FQType
import com.nortevio.stock.chart.model.LineType
import com.nortevio.stock.chart.model.PriceCompetitionType
import com.nortevio.stock.chart.util.DisplayUtil
import com.nortevio.support.core.utils.ScreenUtils
import com.lorneza.NumberUtil
import com.lorneza.data.Stock
import com.lorneza.data.StockDetail
import com.lorneza.data.StockFundamental
import com.lorneza.data.result.FdResult
import com.lorneza.httpprovider.ApiFactory
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.flyco.tablayout.SlidingTabLayout
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.event.ModelStubG
import com.soltetec.newstar.event.EmptyModelFour
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.market.TradeHelper
import com.soltetec.newstar.module.ma.MaSettingActivity
import com.soltetec.newstar.module.quote.QuoteIndexTracker
import com.soltetec.newstar.module.quote.detail.adapter.QuoteDetailPagerAdapter
import com.soltetec.newstar.module.quote.detail.buyandsell.BuySellFragment
import com.soltetec.newstar.module.quote.detail.pankou.BaseHKUSPankouFragment
import com.soltetec.newstar.module.quote.detail.pankou.ExchangeBadge
import com.soltetec.newstar.module.quote.detail.pankou.HKPanKouFragment
import com.soltetec.newstar.module.quote.detail.pankou.HSGTPankouFragment
import com.soltetec.newstar.module.quote.detail.pankou.PankouFlag
import com.soltetec.newstar.module.quote.detail.pankou.QZPankouFragment
import com.soltetec.newstar.module.quote.detail.pankou.USPankouFragment
import com.soltetec.newstar.module.quote.detail.pankoulauncher.PankouLauncher
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.view.QuoteTitleBar
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.dialog.CfdDialog
import com.soltetec.newstar.provider.dialog.MortgageRateDialog
import com.soltetec.newstar.provider.dialog.ShortHelpDialog
import com.soltetec.newstar.provider.dialog.SimpleDialog
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBBaseFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.FragmentUtils
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.sensorsdata.track
import kotlinx.android.synthetic.main.fragment_ggt_quotation.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.withArguments
import org.jetbrains.annotations.NotNull
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.Locale

/**
 * Acts as the chart's IndicatorListener, so the chart reports touch, orientation and indicator
 * events back here. It is also the click listener for both watchlist buttons.
 */
@NBSInstrumented
class GGTQuotationFragment : NBBaseFragment<DisposablePresenter<*, *>>(), IndicatorListener, View.OnClickListener {

    /**
     * Set from the ARG_STOCK argument in onViewCreated, then possibly replaced by the
     * exchange-filled copy. Every later method reads and mutates this one instance, so it must not
     * be touched before onViewCreated.
     */
    private lateinit var stock: Stock
    /**
     * Only present when the fragment was built with newInstanceWithIndex; it decides which
     * USPankouFragment factory is used.
     */
    private var usIndex: USIndex? = null
    /**
     * Captured before fillStockExchange may swap in another Stock, so refreshTitleBar can always
     * restore the name that came in the arguments.
     */
    private lateinit var originalStockName: String
    /**
     * Handle for the live quote socket subscription; startSocketSubscription cancels any previous
     * handle before storing the new one.
     */
    private var socketSubscription: SubscriberRegistry? = null
    /**
     * Pending stock-detail request, unsubscribed before each reload and in onDestroyView so an old
     * response cannot land after a newer one is started.
     */
    private var detailSubscription: Subscription? = null
    private var chartFragment: ChartFragment? = null
    private var dataSubscription: Subscription? = null
    private var quoteSubscription: Subscription? = null
    /**
     * Carries the delayed finishRefresh and the deferred EventBus work; onDestroyView clears all
     * of its callbacks.
     */
    private val handler = Handler()
    /**
     * One-shot flag: the detail pager adapter is attached at most once per view, even though
     * loadStockDetail runs on every onResume and can succeed or fail repeatedly.
     */
    private var adapterReady: Boolean = false

    /**
     * Last vertical scroll offset reported by the nested scroll view, passed to the title bar so
     * it can change what it shows as the page scrolls.
     */
    private var scrollY: Int = 0
    private var fundamentalSubscription: Subscription? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The NBS session begin/end calls bracket the inflate so the instrumentation can time view
        // creation; the order begin, inflate, end must be kept.
        NBSFragmentSession.fragmentOnCreateViewBegin(
            GGTQuotationFragment::class.java.name,
            "com.soltetec.newstar.module.quote.detail.GGTQuotationFragment",
            container
        )
        val view = inflater.inflate(R.layout.fragment_ggt_quotation, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            GGTQuotationFragment::class.java.name,
            "com.soltetec.newstar.module.quote.detail.GGTQuotationFragment"
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ARG_STOCK is mandatory; the non-null assertion throws if the fragment was not made
        // through one of the companion factories.
        stock = requireArguments().getParcelable(ARG_STOCK)!!
        usIndex = requireArguments().getParcelable(ARG_US_INDEX)
        originalStockName = stock.name
        // fillStockExchange may return null, in which case the argument stock is kept as is.
        val fillStockExchange = NBApplication.getInstance().fillStockExchange(stock)
        stock = fillStockExchange ?: stock

        // The title bar must be set up before the pankou fragments are added, because the HK, HSGT
        // and US pankou fragments receive title_bar via setTitleBar.
        initTitleBarListener()

        // With an empty exchange no pankou fragment is added at all. The checks run in a fixed
        // order: isFuExchange wins over isHkExchange, which wins over isUsExchange, and anything
        // else gets the HSGT pankou.
        if (!TextUtils.isEmpty(stock.exchange)) {
            when {
                stock.isFuExchange -> showQzPankou()
                stock.isHkExchange -> showHkPankou()
                stock.isUsExchange -> showUsPankou()
                else -> showHsgtPankou()
            }
        }
        // Network loading is not started here; it waits for onResume, so this sequence only builds
        // views and child fragments.
        initRefreshLayout()
        initScrollListener()
        initChartFragment()
        hideOpenAccountBanner()
        updateBuySellVisibility()
        loadQuoteAd()
        bindActions()
    }

    /**
     * 个股页底部广告
     */
    private fun loadQuoteAd() {
        // Without a market code there is nothing to key the ad on, so the ad area is left empty.
        if (TextUtils.isEmpty(stock.marketCode)) return

        // Only two labels exist: the first for HK stocks, the second for every other exchange,
        // including futures and HSGT stocks.
        val type: String = if (stock.isHkExchange) {
            "港股"
        } else {
            "美股"
        }

        PankouLauncher.showMarketPankou(this, ll_quote_ad, stock.marketCode, stock.name, type)
    }

    /**
     * Futures stocks use a separate button frame (fl_add_optional_no_exam) and hide
     * ll_add_optional; all other stocks use ll_add_optional. In both cases exactly one of the
     * add/remove labels is visible, chosen by whether the stock is already in the watchlist.
     */
    private fun updateOptionalButtons() {
        if (stock.isFuExchange) {
            fl_add_optional_no_exam.setVisible()
            ll_add_optional.setGone()
            if (OptionalStockManager.isOptional(stock)) {
                tv_add_optional_no_exam.setGone()
                tv_remove_optional_no_exam.setVisible()
            } else {
                tv_add_optional_no_exam.setVisible()
                tv_remove_optional_no_exam.setGone()
            }
        } else {
            fl_add_optional_no_exam.setGone()
            if (OptionalStockManager.isOptional(stock)) {
                tv_add_optional.setGone()
                tv_remove_optional.setVisible()
                ll_add_optional.setVisible()
            } else {
                tv_add_optional.setVisible()
                tv_remove_optional.setGone()
                ll_add_optional.setVisible()
            }
        }
    }

    /**
     * Both watchlist containers share onClick; the share button is throttled so rapid taps trigger
     * one forward. The share action does nothing when the host activity is not a
     * QuotationDetailActivity.
     */
    private fun bindActions() {
        updateOptionalButtons()
        ll_add_optional.setOnClickListener(this)
        fl_add_optional_no_exam.setOnClickListener(this)
        tv_share.clickThrottledDefault {
            (activity as QuotationDetailActivity?)?.forwardToFragment(stock, view, nested_scroll_view)
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick").withElementContent("click_share_stockdetail_page")
                .track()
        }
    }

    private fun initChartFragment() {
        // When the view is recreated, the child fragment manager may still hold the chart under
        // its class-name tag. Reusing it avoids adding a second chart to fl_chart_container; a new
        // one is only built and committed when the tag lookup finds nothing.
        val fragment = childFragmentManager.findFragmentByTag(ChartFragment::class.java.simpleName) ?: run {
            val categoryInfo = buildCategoryInfo()
            BaseChartFragment.newInstance(categoryInfo).also {
                FragmentUtils.commitFragment(
                    childFragmentManager,
                    com.soltetec.uranus.R.id.fl_chart_container,
                    it,
                    ChartFragment::class.java.simpleName,
                    false,
                    true
                )
            }
        }

        // The cast assumes whatever BaseChartFragment.newInstance returns, or whatever sits under
        // that tag, is a ChartFragment; otherwise it throws ClassCastException.
        chartFragment = fragment as ChartFragment
        fragment.setChartDataListener(this)
        fragment.setLineTypeCallback(LineTypeCallback)
        // 均线
        MaIndicator.configure(intArrayOf(), intArrayOf(), arrayOf<String>(), false)
        findChartFragment()
        // This ChartSettings object is how the chart reads and stores its settings. The adjustment
        // type and call-auction mode are read from and written to KvStore under KEY_FILE; the
        // remaining callbacks open screens or send tracking events.
        fragment.setVisibilityListener(object : ChartSettings {
            override fun getFqType(): FQType {
                // Stored ints map as 0 to BFQ and 2 to HFQ, and any other value, including the QFQ
                // default when nothing is stored, to QFQ. Each read also sends a tracking event
                // for the resulting type.
                return when (KvStore.getIntOrDefault(KEY_FILE, kFQ_TYPE, FQType.QFQ.value)) {
                    0 -> {
                        trackSettingClick("chuquan")
                        FQType.BFQ
                    }
                    2 -> {
                        trackSettingClick("hou_fuquan")
                        FQType.HFQ
                    }
                    else -> {
                        trackSettingClick("qian_fuquan")
                        FQType.QFQ
                    }
                }
            }

            override fun getPriceCompetitionType(): PriceCompetitionType {
                // Stored ints map as 0 to KEEP_CLOSE and 2 to KEEP_START; anything else, including
                // the AUTO_START default when the key is missing, yields AUTO_START.
                return when (KvStore.getIntOrDefault(KEY_FILE, CALL_AUCTION, PriceCompetitionType.AUTO_START.value)) {
                    0 -> PriceCompetitionType.KEEP_CLOSE
                    2 -> PriceCompetitionType.KEEP_START
                    else -> PriceCompetitionType.AUTO_START
                }
            }

            override fun setFqType(fqType: FQType) {
                KvStore.putInt(KEY_FILE, kFQ_TYPE, fqType.value)
            }

            override fun setPriceCompetitionType(type: PriceCompetitionType?) {
                // A null type is stored as 0, so on the next read getPriceCompetitionType maps it
                // to KEEP_CLOSE rather than to the AUTO_START default.
                KvStore.putInt(KEY_FILE, CALL_AUCTION, type?.value ?: 0)
            }

            override fun show() {
                // If the fragment has no context, startActivity receives a null intent.
                startActivity(context?.let { WebViewIntentHelper.fqPriceIntent(it) })
            }

            override fun hide() {
                track("click_set_ack_button")
            }

            override fun reset() {
                // Returns quietly when detached, since the intent needs an activity as its
                // context.
                activity ?: return
                startActivity(Intent(activity, MaSettingActivity::class.java))
            }

            override fun refresh() {
                track("click_set_button")
            }
        })
    }

    private fun initRefreshLayout() {
        // Load-more is off; the layout is used only for pull-to-refresh.
        refreshLayout.setRefreshHeader(HeaderRefreshView(requireActivity()))
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            // Only HK stocks for a logged-in, non-tourist user actually reload: the socket is
            // resubscribed and the chart refreshes if it is visible. For every other case the pull
            // only shows the header animation.
            if (stock.isHkExchange) {
                val userHelper = UserHelper.getInstance()
                if (!userHelper.isTourist) {
                    startSocketSubscription()
                    (childFragmentManager.findFragmentByTag(ChartFragment::class.java.simpleName) as? ChartFragment)?.refreshIfVisible()
                }
            }
            // The header is closed after a fixed 1000 ms whether or not anything reloaded.
            // refreshLayout is accessed null-safely because the view may be gone when the runnable
            // fires; onDestroyView also clears the handler.
            handler.postDelayed(Runnable {
                refreshLayout?.finishRefresh()
            }, 1000L)
        }
    }

    private fun initScrollListener() {
        // The first layout pass with a non-zero height sets the pager container to exactly the
        // scroll view's height, so the tabbed pager fills the viewport once scrolled to. The
        // listener then removes itself, so later layout passes do not resize it.
        val observer = nested_scroll_view!!.viewTreeObserver
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = nested_scroll_view!!.height
                if (height != 0) {
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height
                    )
                    ll_view_page_container!!.layoutParams = layoutParams
                    nested_scroll_view!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

        })

        // On every scroll, the pager container's window Y position decides whether the tab strip
        // has reached the title bar. When it has, a shadow and a solid background are shown;
        // otherwise the drawable background returns. The scroll offset is also pushed to the title
        // bar.
        nested_scroll_view!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (ll_view_page_container == null) {
                return@OnScrollChangeListener
            }
            val location = IntArray(2)
            ll_view_page_container!!.getLocationInWindow(location)
            val verticalOffset = location[1]
            if (isTitleBarStuck(verticalOffset)) {
                showTopShadow()
                setTabLayoutBackground()
            } else {
                hideTopShadow()
                setTabLayoutBackgroundDrawable()
            }
            this.scrollY = scrollY
            updateTitleBarInfo()
        })

    }


    /**
     * Solid background used while the tab strip sits under the title bar.
     */
    private fun setTabLayoutBackground() {
        val tabLayout = (view?.findViewById(R.id.tab_layout) as? SlidingTabLayout) ?: return
        tabLayout.setBackgroundColor(getThemeColor(R.color.ggt_bg_login_white))
    }

    /**
     * Drawable background used while the tab strip scrolls freely in the page.
     */
    private fun setTabLayoutBackgroundDrawable() {
        val tabLayout = (view?.findViewById(R.id.tab_layout) as? SlidingTabLayout) ?: return
        tabLayout.background = getThemeDrawable(R.drawable.ggt_bg_index_stock_fragment_bottom_tab)
    }

    private fun showTopShadow() {
        val view = view?.findViewById(R.id.top_shadow) as? ImageView
        view?.apply {
            // The visibility checks avoid redundant property writes on every scroll event.
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }
    }

    private fun hideTopShadow() {
        val view = view?.findViewById(R.id.top_shadow) as? ImageView
        view?.apply {
            if (visibility != View.INVISIBLE) {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The tab area counts as stuck when its top is at or above status bar + title bar + 2 px. For
     * example, a 72 px status bar and a 132 px title bar give 206: an offset of 200 is stuck, 210
     * is not. If the status bar height cannot be found (-1), the result is always false.
     */
    private fun isTitleBarStuck(verticalOffset: Int): Boolean {
        val statusBarHeight = getStatusBarHeight()
        if (statusBarHeight != -1) {
            if (verticalOffset <= statusBarHeight + title_bar.measuredHeight + 2) {
                return true
            }
        }
        return false
    }

    /**
     * refreshTitleBar draws the name and exchange badge before the listener is attached. Each
     * title bar callback then opens a dialog, the search screen, or the same back handling as the
     * system back button.
     */
    private fun initTitleBarListener() {
        refreshTitleBar()
        title_bar.setQuoteTitleBarListener(object : QuoteTitleBar.QuoteTitleBarListener {
            override fun onCfdLevelClick() {
                showCfdDialog()
            }

            override fun onMortgageClick() {
                showMortgageDialog()
            }

            override fun onRzClick() {
                showFinanceDialog()
            }

            override fun onSearchClick() {
                startActivity(SearchActivity.createIntentWithEntrance(activity!!, true))
            }

            override fun onCloseClick() {
                handleBack()
            }

            override fun onShortClick() {
                showRiskDialog()
            }
        })
    }


    /**
     * Does nothing when detached. Otherwise it tags the event with the given setting name and
     * whether the chart is in landscape ("full_screen") or portrait ("vertical_screen").
     */
    private fun trackSettingClick(name: String) {
        if (activity == null) {
            return
        }
        val screenName = if (DisplayUtil.isLandscape(activity)) {
            "full_screen"
        } else {
            "vertical_screen"
        }
        track("click_set_button", "type" to name, "status" to screenName)
    }

    /**
     * Runs on each onResume. It cancels any in-flight detail request, then fires a new one and,
     * independently, the fundamentals request; the two are not chained, so either can finish
     * first.
     */
    private fun loadStockDetail() {
        detailSubscription?.unsubscribe()
        detailSubscription = ApiFactory.getStockDetailApi()
            .getStockDetail(getTradeAccountId(), stock.symbol, stock.exchange)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<FdResult<StockDetail>>() {
                override fun onNext(result: FdResult<StockDetail>?) {
                    // On success the detail is stored on the shared stock, the pager is built, and
                    // the chart gets the detail's ei if it parses as an int. A StockItem with
                    // value 6 is posted, which this fragment's own onStockEvent also receives
                    // because the market code matches.
                    if (result != null && result.isSuccess) {
                        stock.stockDetail = result.data
                        initViewPager()
                        stock.stockDetail.ei?.toIntOrNull()?.let { chartFragment?.setEi(it) }
                        EventBus.getDefault().post(StockItem(stock, 6))
                        updateOptionalButtons()
                    }
                }

                // On an API error the pager is still built, so the tabs appear even without detail
                // data.
                override fun onApiError(e: NBApiException?) {
                    super.onApiError(e)
                    initViewPager()
                }

            })
        loadFundamental()
    }

    private fun initViewPager() {
        // Later successes or errors after the first call return here, so the adapter and tab
        // titles are never swapped while the user is on a tab.
        if (adapterReady) return
        adapterReady = true
        val adapter: PagerAdapter
        // Stocks whose market code gives the "is_hsgt" status use QuoteDetailPagerAdapter with its
        // fixed titles; all others use StockDetailPagerAdapter, whose titles come from the adapter
        // built for this stock.
        if (stock.marketCode != null && "is_hsgt" == StockConverter.getHsgtStatus(stock.marketCode)) {
            adapter = QuoteDetailPagerAdapter(childFragmentManager).also {
                it.setStock(stock)
            }
            view_page.adapter = adapter
            tab_layout.setViewPager(view_page, QuoteDetailPagerAdapter.TAB_TITLES)
        } else {
            val detailAdapter = StockDetailPagerAdapter(childFragmentManager, stock)
            adapter = detailAdapter
            view_page.adapter = adapter
            tab_layout.setViewPager(view_page, detailAdapter.titles.toTypedArray())
        }
        // Futures stocks hide the tab strip, though the pager is still attached.
        if (stock.isFuExchange) {
            tab_layout.visibility = View.GONE
        } else {
            tab_layout.visibility = View.VISIBLE
        }
        // Setting the offscreen limit to the page count keeps every tab's fragment alive after its
        // first creation, so switching tabs does not rebuild them.
        view_page.offscreenPageLimit = adapter.count
    }

    /**
     * No observeOn is applied here, so the EventBus post is moved onto the UI thread explicitly
     * with runOnUiThread.
     */
    private fun loadFundamental() {
        fundamentalSubscription?.unsubscribe()
        fundamentalSubscription = ApiFactory.getRjhyStockApi().getFdStockDetail(stock.symbol, stock.market)
            .subscribe(object : ResultSubscriber<FdResult<StockFundamental>>() {
                override fun onNext(result: FdResult<StockFundamental>?) {
                    // Nothing changes unless both levels of data are present. Each field goes
                    // through NumberUtil.parse before being stored on the shared stock.
                    result?.data?.data?.let {
                        stock.nav = NumberUtil.parse(it.nav)
                        stock.netProfTTM = NumberUtil.parse(it.netProfTTM)
                        stock.netProfNew = NumberUtil.parse(it.netProfNew)
                        // Share counts are overwritten only for non-A-share stocks, and both the
                        // outstanding and float counts take the same totalShare value.
                        if (!stock.isHsExchange) {
                            stock.sharesOut = NumberUtil.parse(it.totalShare)
                            stock.sharesOutTotalFloat = NumberUtil.parse(it.totalShare)
                        }
                        stock.ttmepsxclx = NumberUtil.parse(it.eps)
                        stock.ttmdivshr = NumberUtil.parse(it.divPerShare)

                        requireActivity().runOnUiThread(object : Runnable {
                            override fun run() {
                                // The same StockItem(stock, 6) event as in loadStockDetail, so
                                // listeners redraw with the new fundamentals.
                                EventBus.getDefault().post(StockItem(stock, 6))
                            }
                        })
                    }
                }
            })
    }

    private fun findChartFragment() {
        childFragmentManager.findFragmentByTag(ChartFragment::class.java.simpleName)
    }

    /**
     * The trade login token is sent as the account id on the stock-detail request.
     */
    private fun getTradeAccountId(): String {
        return TradeHelper.getInstance().loginToken
    }

    private fun showBuySellFragment() {
        // The tag lookup keeps one BuySellFragment in its container even though
        // updateBuySellVisibility runs on resume, on events and on rotation.
        if (childFragmentManager.findFragmentByTag(BuySellFragment::class.java.simpleName) == null) {
            val fragment = BuySellFragment.newInstance(stock)
            FragmentUtils.commitFragment(
                childFragmentManager,
                com.soltetec.uranus.R.id.fl_buy_sell_container,
                fragment,
                BuySellFragment::class.java.simpleName,
                false,
                true
            )
        }
    }

    private fun showFinanceDialog() {
        // A one-button dialog that cannot be dismissed by back or an outside tap. The content is
        // the finance tip format filled with the detail's loan rate; the right button text is set
        // empty.
        SimpleDialog(requireContext()).apply {
            context.apply {
                setTitleText(getString(R.string.can_do_can_finance))
                setCancelable(false)
                setContentText(String.format(getString(R.string.finance_tip), stock.stockDetail.loanRate))
                setLeftText(resources.getString(R.string.close))
                setLeftTextColor(getThemeColor(R.color.ggt_stock_red_color))
                setRightText("")
            }
            show()
        }
    }

    private fun showCfdDialog() {
        // The dialog only opens once stock detail with CFD info has loaded; before that, taps are
        // ignored.
        if (stock.stockDetail != null && stock.stockDetail.cfdInfo != null) {
            CfdDialog(requireContext()).run {
                setLever(stock.stockDetail.cfdInfo.leverage_ratio)
                // An enable_empty value of "1" enables shorting and shows empty_rate with a
                // percent sign, for example "30%". Any other value disables it and shows "0%".
                setCanEmpty(TextUtils.equals(stock.stockDetail.cfdInfo.enable_empty, "1"))
                setCash(
                    if (TextUtils.equals(
                            stock.stockDetail.cfdInfo.enable_empty,
                            "1"
                        )
                    ) "${stock.stockDetail.cfdInfo.empty_rate}%" else "0%"
                )
                show()
            }
        }
    }

    private fun showRiskDialog() {
        ShortHelpDialog(requireContext()).show()
    }

    /**
     * The HK, HSGT and US variants share the same pattern: add to pankou_container only when no
     * fragment is under that class-name tag, and hand over the title bar first.
     */
    private fun showHkPankou() {
        if (childFragmentManager.findFragmentByTag(HKPanKouFragment::class.java.simpleName) == null) {
            val fragment: BaseHKUSPankouFragment = HKPanKouFragment.newInstance(stock)
            fragment.setTitleBar(title_bar)
            FragmentUtils.commitFragment(
                childFragmentManager,
                com.soltetec.uranus.R.id.pankou_container,
                fragment,
                HKPanKouFragment::class.java.simpleName,
                false,
                true
            )
        }


    }

    private fun showHsgtPankou() {
        if (childFragmentManager.findFragmentByTag(HSGTPankouFragment::class.java.simpleName) == null) {
            val fragment: BaseHKUSPankouFragment = HSGTPankouFragment.newInstance(stock)
            fragment.setTitleBar(title_bar)
            FragmentUtils.commitFragment(
                childFragmentManager,
                com.soltetec.uranus.R.id.pankou_container,
                fragment,
                HSGTPankouFragment::class.java.simpleName,
                false,
                true
            )
        }
    }

    private fun showUsPankou() {
        if (childFragmentManager.findFragmentByTag(USPankouFragment::class.java.simpleName) == null) {
            // Uses the index-aware factory only when the fragment was created with
            // newInstanceWithIndex.
            val fragment: BaseHKUSPankouFragment = if (usIndex == null) {
                USPankouFragment.newInstance(stock)
            } else {
                USPankouFragment.newInstanceWithIndex(stock, usIndex!!)
            }
            fragment.setTitleBar(title_bar)
            FragmentUtils.commitFragment(
                childFragmentManager,
                com.soltetec.uranus.R.id.pankou_container,
                fragment,
                USPankouFragment::class.java.simpleName,
                false,
                true
            )
        }
    }

    private fun showMortgageDialog() {
        // Like the CFD dialog, this does nothing until stock detail with mortgage data has loaded;
        // the rate is shown with a percent sign appended.
        if (stock.stockDetail != null && stock.stockDetail.mortgage != null) {
            MortgageRateDialog(requireContext()).run {
                setRate("${stock.stockDetail.mortgage.rate}%")
                show()
            }
        }
    }

    /**
     * The futures pankou is the only variant that does not receive the title bar.
     */
    private fun showQzPankou() {
        if (childFragmentManager.findFragmentByTag(QZPankouFragment::class.java.simpleName) == null) {
            val fragment = QZPankouFragment.newInstance(stock)
            FragmentUtils.commitFragment(
                childFragmentManager,
                com.soltetec.uranus.R.id.pankou_container,
                fragment,
                QZPankouFragment::class.java.simpleName, false, true
            )
        }

    }

    /**
     * Always cancels first, so calling this repeatedly from onResume, refresh and events keeps at
     * most one subscription in socketSubscription.
     */
    private fun startSocketSubscription() {
        stopSocketSubscription()
        this.socketSubscription = QuoteSocketHelper.subscribeQuote(stock)
    }

    private fun stopSocketSubscription() {
        socketSubscription?.cancelAll()
    }

    /**
     * A stateless singleton that forwards chart line and indicator switches to QuoteIndexTracker;
     * it holds no reference to the fragment.
     */
    private object LineTypeCallback : BaseChartFragment.LineTypeCallback {
        override fun onLineTypeChanged(type: LineType?, indicator: String?, auxiliaryIndicator: String?) {
            QuoteIndexTracker.trackSwitchIndex(type, indicator, auxiliaryIndicator)
        }
    }

    override fun onIndicatorSelected(lineType: LineType?, indicator: String?) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_Kxian_tab")
            .withParam("title", lineType!!.showText)
            .track()
    }

    /**
     * Pull-to-refresh is disabled while the chart is touched, so a vertical drag on the chart is
     * not taken as a refresh; onRelease turns it back on. The tracked picture type is the
     * time-sharing one for LineType.avg and the K-line one for every other type.
     */
    override fun onTouchStart() {
        refreshLayout.setEnableRefresh(false)
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("longpress_obtain_cursor_verticalpage")
            .withParam(
                "longpress_picture_type", when (chartFragment!!.lineType) {
                    LineType.avg ->
                        "fenshi_picture"
                    else ->
                        "Kxian_picture"
                }
            )
            .track()
    }

    /**
     * Flips the requested orientation: portrait requests landscape and anything else requests
     * portrait. The resulting configuration change is handled in onConfigurationChanged. Always
     * returns true.
     */
    override fun isSelectable(currentOrientation: Int): Boolean {
        val orientation: Int = if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        requireActivity().requestedOrientation = orientation
        return true
    }

    override fun onRelease() {
        refreshLayout.setEnableRefresh(true)
    }

    override fun onReset() {
        //do nothing
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Only the two watchlist containers are handled. The tap toggles membership: removal shows
        // a toast and sends a tracking event tagged as HK or US, while adding goes through
        // addStockIfAllowed with the stock key. Either way the buttons are redrawn afterwards.
        if (v == ll_add_optional || v == fl_add_optional_no_exam) {
            if (OptionalStockManager.isOptional(stock)) {
                OptionalStockManager.removeStock(stock)
                ToastUtils2.showToast(NBApplication.getInstance().resources.getString(R.string.text_removed))
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("delete_stock")
                    .withParam("source", "stockpage")
                    .withParam("type", if (stock.isHkExchange) "ganggu" else "meigu").track()
            } else {
                OptionalStockManager.addStockIfAllowed(stock, "stockpage", StockConverter.getStockKey(stock))
            }
            updateOptionalButtons()
        }
        // The instrumentation enter and exit calls must wrap the handler body, and the click is
        // reported to the analytics helper last.
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onRefresh() {
        //do nothing
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, GGTQuotationFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The branch follows the activity's requested orientation rather than newConfig. Portrait
        // restores the full page: a 49 dp bottom bar and matching refresh-layout bottom margin, a
        // visible pager, pankou and ad, the standard chart height, and refresh enabled.
        if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ll_bottom_container?.layoutParams?.apply {
                height =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49f, resources.displayMetrics).toInt()
            }
            ll_view_page_container?.visibility = View.VISIBLE
            updateBuySellVisibility()
            hideOpenAccountBanner()
            updateBuySellVisibility()
            pankou_container?.visibility = View.VISIBLE
            ll_quote_ad?.visibility = View.VISIBLE
            val chartLayoutParams = fl_chart_container?.layoutParams
            chartLayoutParams?.height = resources.getDimensionPixelSize(R.dimen.quote_chart_height)
            refreshLayout?.layoutParams?.apply {
                (this as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49f, resources.displayMetrics)
                        .toInt()
                )
            }
            refreshLayout?.setEnableRefresh(true)
        } else {
            // Landscape collapses the page to the chart alone: the bottom bar gets zero height and
            // the pager, buy/sell, pankou, ad and open-account views are hidden. The chart takes
            // the screen height minus 54 dp, for example 2400 px at density 3 gives 2400 - 162 =
            // 2238 px. Refresh is disabled.
            ll_bottom_container?.layoutParams?.apply {
                height = 0
            }
            ll_view_page_container?.visibility = View.GONE
            fl_buy_sell_container?.visibility = View.GONE
            pankou_container?.visibility = View.GONE
            ll_quote_ad?.visibility = View.GONE
            hideOpenAccountLayout()
            val chartLayoutParams = fl_chart_container?.layoutParams
            val screenHeight = ScreenUtils.getScreenHeight(requireContext())
            chartLayoutParams?.height = (screenHeight - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                54f,
                resources.displayMetrics
            )).toInt()
            refreshLayout?.layoutParams?.apply {
                (this as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
            }
            refreshLayout?.setEnableRefresh(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels every request and socket and drops pending handler callbacks, so no callback
        // touches the destroyed view. The stored adjustment type is removed, so the next view
        // reads the QFQ default; the call-auction setting stays.
        stopSocketSubscription()
        detailSubscription?.unsubscribe()
        dataSubscription?.unsubscribe()
        quoteSubscription?.unsubscribe()
        fundamentalSubscription?.unsubscribe()
        handler.removeCallbacksAndMessages(null)
        KvStore.remove(KEY_FILE, kFQ_TYPE)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            GGTQuotationFragment::class.java.name,
            "com.soltetec.newstar.module.quote.detail.GGTQuotationFragment"
        )
        super.onResume()
        // Registration here must stay paired with unregister in onPause; registering twice without
        // unregistering makes EventBus throw.
        EventBus.getDefault().register(this)
        startSocketSubscription()
        // Detail is reloaded on every resume; adapterReady keeps the pager from being rebuilt each
        // time.
        loadStockDetail()
        hideOpenAccountBanner()
        updateBuySellVisibility()
        NBSFragmentSession.fragmentSessionResumeEnd(
            GGTQuotationFragment::class.java.name,
            "com.soltetec.newstar.module.quote.detail.GGTQuotationFragment"
        )
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(GGTQuotationFragment::class.java.name, isVisible)
        super.onPause()
        EventBus.getDefault().unregister(this)
        stopSocketSubscription()
    }

    /**
     * With the default thread mode this can run on the posting thread, so the UI work is posted
     * through handler. It refreshes the open-account area and buy/sell panel and resubscribes the
     * socket.
     */
    @Subscribe
    fun onKickOut(kickoutEvent: ModelStubG) {
        handler.post(object : Runnable {
            override fun run() {
                hideOpenAccountBanner()
                updateBuySellVisibility()
                startSocketSubscription()
            }
        })
    }

    /**
     * Same deferred refresh as onKickOut for a stock permission change. findChartFragment is also
     * called, though it only performs a tag lookup.
     */
    @Subscribe
    fun onUserStockPermissionEvent(stockPermission: EmptyModelFour) {
        handler.post(object : Runnable {
            override fun run() {
                findChartFragment()
                hideOpenAccountBanner()
                updateBuySellVisibility()
                startSocketSubscription()
            }
        })
    }

    private fun refreshTitleBar() {
        // Restores the argument name before drawing, so the title bar keeps the name it was opened
        // with even if the shared stock's name was changed elsewhere. Futures stocks get no
        // exchange badge.
        stock.name = originalStockName
        title_bar.setData(stock)
        if (!stock.isFuExchange) {
            title_bar.setMarket(ExchangeBadge.create(stock).badgeRes)
        }
    }

    private fun updateTitleBarInfo() {
        // Skips the update when either view is unavailable; the title bar is given the scroll
        // offset and the pankou height.
        if (titleBar == null || pankou_container == null) return
        title_bar.updateStockByOrientation(context, stock, scrollY, pankou_container.height)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        Logger.debugWithTag("GGTQuotationFragment", "onStockEvent")
        event.stock?.also {
            // The market code comparison ignores case, and events for other stocks are ignored. A
            // matching event redraws the title bar and, when statistics are present, updates the
            // chart's previous close.
            if (it.marketCode.lowercase(Locale.getDefault()) == stock.marketCode.lowercase(Locale.getDefault())) {
                refreshTitleBar()
                updateTitleBarInfo()
                if (it.statistics != null) {
                    chartFragment?.updatePreClose(it.statistics)
                }
            }
        }
    }

    private fun hideOpenAccountBanner() {
        hideOpenAccountLayout()
    }

    private fun updateBuySellVisibility() {
        // For HK stocks the buy/sell panel appears only for tourists; for every other exchange it
        // is always shown. Whenever it ends up visible, the BuySellFragment is added if missing.
        fl_buy_sell_container?.visibility = if (stock.isHkExchange) {
            if (UserHelper.getInstance().isTourist) View.VISIBLE else View.GONE
        } else {
            View.VISIBLE
        }
        if (fl_buy_sell_container?.visibility == View.VISIBLE) {
            showBuySellFragment()
        }
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform's status bar dimension by name; -1 means it was not found, which
        // makes isTitleBarStuck always return false.
        val resourceId: Int = requireContext().resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            requireContext().resources.getDimensionPixelSize(resourceId)
        } else {
            -1
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogShowEvent(dialogShowEvent: PankouFlag) {
        // Pankou fragments post PankouFlag when they show or hide a dialog, and this toggles the
        // dimming background view to match.
        if (dialogShowEvent.isEnabled()) {
            view?.findViewById<View>(R.id.rl_pankou_dialog_bg)?.setVisible()
        } else {
            view?.findViewById<View>(R.id.rl_pankou_dialog_bg)?.setGone()
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun handleBack(): Boolean {
        // In landscape, back only requests portrait and consumes the event; the screen closes only
        // from portrait.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            // 如果是横屏，则调整为竖屏
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return true
        }
        return super.handleBack()
    }

    private fun hideOpenAccountLayout() {
        // Returns early when the layout is missing or already GONE, so the view is written only
        // when it actually changes.
        view?.findViewById<View>(R.id.layout_open_account)?.let {
            if (it.visibility == View.GONE) {
                return
            }
        }

        view?.findViewById<View>(R.id.layout_open_account)?.visibility = View.GONE
    }

    private fun buildCategoryInfo(): CategoryInfo {
        val categoryInfo = CategoryInfo()
        categoryInfo.setMarketCode(stock.market, stock.code)
        // Futures and US stocks map to chart type 2, HK to 1 and all others to 0. The checks
        // follow the same order as the pankou choice in onViewCreated.
        categoryInfo.type = when {
            stock.isFuExchange -> 2
            stock.isUsExchange -> 2
            stock.isHkExchange -> 1
            else -> 0
        }
        stock.statistics?.also {
            categoryInfo.preClose = it.preClosePrice.toFloat()
        }
        // Always set true for charts built by this fragment, whatever the exchange.
        categoryInfo.isHkUsHsgt = true
        categoryInfo.exchange = stock.exchange
        categoryInfo.name = stock.name
        // The stock's own ei wins over the detail's. Text that does not parse as an int is
        // swallowed, leaving the CategoryInfo default.
        try {
            if (!stock.ei.isNullOrEmpty()) {
                categoryInfo.ei = stock.ei.toInt()
            } else if (stock.stockDetail != null && !stock.stockDetail.ei.isNullOrEmpty()) {
                categoryInfo.ei = stock.stockDetail.ei.toInt()
            }
        } catch (e: Exception) {
        }
        return categoryInfo
    }

    override fun onPageChanged(tabIndex: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(GGTQuotationFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(GGTQuotationFragment::class.java.name)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            GGTQuotationFragment::class.java.name,
            "com.soltetec.newstar.module.quote.detail.GGTQuotationFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            GGTQuotationFragment::class.java.name,
            "com.soltetec.newstar.module.quote.detail.GGTQuotationFragment"
        )
    }

    /**
     * Builds fragments with their arguments and holds the bundle and KvStore key names. KEY_FILE
     * is the store file for both the adjustment type (kFQ_TYPE) and the call-auction mode
     * (CALL_AUCTION).
     */
    companion object QuoteFragmentFactory {
        private const val ARG_STOCK = "stock"
        private const val ARG_US_INDEX = "us_index"
        private const val KEY_FILE = "fq_call_auction_file"
        private const val kFQ_TYPE = "kline_fq"
        private const val CALL_AUCTION = "call_auction"

        @JvmStatic
        fun newInstance(@NotNull stock: Stock): GGTQuotationFragment {
            // Without a US index, showUsPankou uses the plain USPankouFragment factory.
            return GGTQuotationFragment().withArguments(ARG_STOCK to stock)
        }

        @JvmStatic
        fun newInstanceWithIndex(@NotNull stock: Stock, @NotNull usIndex: USIndex): GGTQuotationFragment {
            return GGTQuotationFragment().withArguments(ARG_STOCK to stock, ARG_US_INDEX to usIndex)
        }
    }
}
