/*
 * Builds a stock detail screen from one Stock argument: a title bar, a chart child, a pankou
 * child, a stock-list child, a watchlist toggle and an open-account banner, all inside a
 * pull-to-refresh nested scroll. Child fragments are looked up by class-name tag first, so copies
 * restored by the child fragment manager are reused instead of added twice. The mutable stock
 * field is the shared state: buildCategoryInfo reads it, loadStockDetail writes its stockDetail
 * and posts a StockItem, and onStockEvent receives that event to refresh the title and the chart
 * pre-close. onResume registers on EventBus, opens the quote socket and loads the detail, and
 * onPause undoes the registration and the socket, so the two must stay paired. Orientation is
 * flipped through isSelectable, and onConfigurationChanged re-lays the screen.
 */
package com.soltetec.newstar.module.quote.detail.plate

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import com.nortevio.stock.chart.AbstractChartFragment
import com.nortevio.stock.chart.BaseChartFragment
import com.nortevio.stock.chart.ChartFragment
import com.nortevio.stock.chart.interaction.IndicatorListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.LineType
import com.nortevio.support.core.utils.DisplayUtils
import com.lorneza.data.Stock
import com.lorneza.data.StockDetail
import com.lorneza.data.result.FdResult
import com.lorneza.httpprovider.ApiFactory
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.event.ModelStubG
import com.soltetec.newstar.event.EmptyModelFour
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.view.QuoteTitleBar
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.market.TradeHelper
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBBaseFragment
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.FragmentUtils
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.HeaderRefreshView
import com.sina.ggt.sensorsdata.SensorsDataHelper

import kotlinx.android.synthetic.main.plate_fragment.*

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements IndicatorListener so the chart child can report indicator picks, touch start and
 * release, and orientation requests back to this screen.
 */
@NBSInstrumented
class PlateFragment : NBBaseFragment<DisposablePresenter<*, *>>(), IndicatorListener {

    companion object {
        @JvmStatic
        fun newInstance(stock: Stock): PlateFragment = PlateFragment().apply {
            val args = Bundle()
            args.putParcelable("stock", stock)
            arguments = args
        }
    }

    /**
     * Assigned in onViewCreated and possibly replaced there by the exchange-filled copy;
     * loadStockDetail later mutates its stockDetail in place.
     */
    private lateinit var stock: Stock
    /**
     * Cached cast of the tagged chart child, set in initChartFragment; it is null before that,
     * hence the safe calls in the callbacks.
     */
    private var chartFragment: ChartFragment? = null
    /**
     * Assigned only when a new child is created; it stays null when a restored one is reused.
     */
    private var plateStockFragment: PlateStockFragment? = null
    /**
     * The pending stock-detail request; each load and onDestroyView unsubscribe it first, so at
     * most one response is delivered.
     */
    private var subscription: Subscription? = null

    /**
     * The field is not cleared, so a second call reaches the same, already finished registry.
     */
    private fun stopQuoteSocket() {
        quoteSocket?.finishAll()
    }

    /**
     * Registry of the current live-quote subscription; subscribeQuoteSocket stops the old one
     * before replacing it.
     */
    private var quoteSocket: SubscriberRegistry? = null

    /**
     * Bound to the looper of the thread that constructs the fragment; it defers event work and the
     * refresh finish, and onDestroyView clears it.
     */
    private val handler = Handler()

    private fun updateTitleBar() {
        title_bar.setData(stock)
    }

    /**
     * The banner shows only for a non-tourist user viewing an HK stock; a tourist on an HK stock
     * or anyone on another market gets it hidden.
     */
    private fun refreshOpenAccount() {
        if (!UserHelper.getInstance().isTourist && stock.isHkExchange) {
            showOpenAccount()
        } else {
            hideOpenAccount()
        }
    }

    /**
     * The trade login token doubles as the account id sent with the stock-detail request.
     */
    private fun getTradeAccountId(): String {
        return TradeHelper.getInstance().loginToken
    }

    private fun buildCategoryInfo(): CategoryInfo {
        // Inside apply a bare stock would be CategoryInfo's own (still empty) one.
        val stock = this.stock
        return CategoryInfo().apply {
            setMarketCode(stock.market, stock.code)
            // US is tested before HK, so the codes are US 2, HK 1 and 0 otherwise; a stock flagged
            // as both would get 2.
            type = when {
                stock.isUsExchange -> 2
                stock.isHkExchange -> 1
                else -> 0
            }

            // Without statistics, preClose keeps CategoryInfo's default.
            stock.statistics?.let {
                preClose = it.preClosePrice.toFloat()
            }

            this.isHkUsHsgt = true

            exchange = stock.exchange
            // stock.ei wins over stockDetail.ei; if both are empty, ei is left unset, and a
            // non-numeric value makes Integer.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(stock.ei)) {
                ei = Integer.valueOf(stock.ei)
            } else if (stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.ei)) {
                ei = Integer.valueOf(stock.stockDetail.ei)
            }
        }
    }


    /**
     * Cancels any earlier request, then delivers the response on the main thread so the chart and
     * the EventBus post run there.
     */
    private fun loadStockDetail() {
        subscription?.unsubscribe()
        subscription = ApiFactory.getStockDetailApi()
                .getStockDetail(getTradeAccountId(), stock.symbol, stock.exchange)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<FdResult<StockDetail>>() {
                    override fun onNext(result: FdResult<StockDetail>?) {
                        // A null or unsuccessful result is ignored, so stock and chart keep their
                        // previous values.
                        if (result != null && result.isSuccess) {
                            stock.stockDetail = result.data
                            if (stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.ei)) {
                                chartFragment?.setEi(Integer.valueOf(stock.stockDetail.ei))
                            }
                            // While this fragment is registered, its own onStockEvent receives
                            // this event and refreshes the title bar.
                            EventBus.getDefault().post(StockItem(stock, 6))
                        }
                    }
                })
    }

    /**
     * INVISIBLE, unlike GONE, keeps the shadow's space in the layout.
     */
    private fun hideBottomShadow() {
        bottom_shadow.visibility = View.INVISIBLE
    }

    private fun hideOpenAccount() {
        // The safe call and early return make this a no-op when the view is gone or the banner is
        // already hidden.
        if (layout_open_account?.visibility == View.GONE) return
        layout_open_account?.visibility = View.GONE
    }

    /**
     * Exactly one of the add and remove labels is visible, decided by the manager's current
     * watchlist state.
     */
    private fun refreshOptionalButtons() {
        if (OptionalStockManager.isOptional(stock)) {
            tv_add_optional.visibility = View.GONE
            tv_remove_optional.visibility = View.VISIBLE
        } else {
            tv_add_optional.visibility = View.VISIBLE
            tv_remove_optional.visibility = View.GONE
        }
    }

    private fun initOptionalButton() {
        refreshOptionalButtons()
        // The tap toggles membership; addStockIfAllowed may refuse, so the buttons are refreshed
        // from the manager afterwards instead of being assumed. Only removal shows a toast.
        fl_add_optional.setOnClickListener {
            if (OptionalStockManager.isOptional(stock)) {
                OptionalStockManager.removeStock(stock)
                ToastUtils2.showToast(NBApplication.from().resources.getString(R.string.text_removed))
            } else {
                OptionalStockManager.addStockIfAllowed(stock, "other", StockConverter.getStockKey(stock))
            }
            refreshOptionalButtons()
        }
    }

    private fun initRefreshLayout() {
        refreshLayout.setRefreshHeader(HeaderRefreshView(requireActivity()))
        refreshLayout.setEnableLoadMore(false)
        // Only HK stocks for non-tourists resubscribe and refresh the chart. Every pull still ends
        // after 1 s, and the safe call covers a view that was destroyed in the meantime.
        refreshLayout.setOnRefreshListener {
            if (stock.isHkExchange && !UserHelper.getInstance().isTourist) {
                subscribeQuoteSocket()
                val chartFragment = childFragmentManager.findFragmentByTag(ChartFragment::class.java.simpleName) as? ChartFragment
                chartFragment?.refreshIfVisible()
            }
            handler.postDelayed({
                refreshLayout?.finishRefresh()
            }, 1000L)
        }
    }

    private fun initStickyLayout() {
        // Gives the sticky container the full measured height of the scroll view. A height of 0
        // means no layout has happened yet, so it waits for a later pass; after the first non-zero
        // pass the listener removes itself and never runs again.
        nested_scroll_view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = nested_scroll_view.height
                if (height == 0) {
                    return
                }
                val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height)
                ll_sticky_container.layoutParams = layoutParams
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    nested_scroll_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    // noinspection deprecation
                    nested_scroll_view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
            }
        })
    }

    /**
     * Hides the market status, fills the bar from stock and routes close to handleBack and search
     * to SearchActivity; the rz and short clicks do nothing.
     */
    private fun initTitleBar() {
        title_bar.setMarketStatusVisible(false)
        updateTitleBar()
        title_bar.setQuoteTitleBarListener(object : QuoteTitleBar.QuoteTitleBarListener {
            override fun onCloseClick() {
                handleBack()
            }

            override fun onSearchClick() {
                startActivity(SearchActivity.createIntent(activity!!))
            }

            override fun onRzClick() {
            }

            override fun onShortClick() {
            }
        })
    }

    private fun queryChartFragment() {
        // 查找图表Fragment
        childFragmentManager.findFragmentByTag(ChartFragment::class.java.simpleName)
    }

    private fun showBottomShadow() {
        bottom_shadow.visibility = View.VISIBLE
    }

    private fun initChartFragment() {
        // Used only when a new chart is created; a reused chart keeps the category it was built
        // with.
        val categoryInfo = buildCategoryInfo()
        // 查找图表Fragment
        var fragment = childFragmentManager.findFragmentByTag(ChartFragment::class.java.simpleName)
        // 如果图表模块不存在，则创建
        if (fragment == null) {
            fragment = BaseChartFragment.newInstance(categoryInfo)
            FragmentUtils.commitFragment(childFragmentManager,
                    R.id.fl_chart_container,
                    fragment,
                    ChartFragment::class.java.simpleName,
                    false,
                    true)
        }
        // The cast requires the factory or the restored fragment to be a ChartFragment, otherwise
        // a ClassCastException is thrown. Both listeners are reattached on every view creation
        // because the fragment may have been restored.
        chartFragment = fragment as ChartFragment
        (fragment as AbstractChartFragment).setChartDataListener(this)
        fragment.setLineTypeCallback(LineTypeListener)
        queryChartFragment()
    }


    /**
     * The click listener is set only when the banner goes from hidden to shown. A click starts
     * login only for a user who is not logged in, and does nothing for a logged-in user.
     */
    private fun showOpenAccount() {
        if (layout_open_account?.visibility == View.VISIBLE) return
        layout_open_account?.visibility = View.VISIBLE
        tv_open_account.setOnClickListener {
            if (activity != null) {
                if (!UserHelper.getInstance().isLogin) {
                    FreeLoginHelper.getInstance().startLoginFrom(activity, "other")
                }
            }
        }
    }

    /**
     * Reuses a restored pankou child by tag; otherwise creates one for stock and commits it into
     * pankou_container.
     */
    private fun initPankouFragment() {
        var pankouFragment = childFragmentManager.findFragmentByTag(PlatePankouFragment::class.java.simpleName) as? PlatePankouFragment
        if (pankouFragment == null) {
            pankouFragment = PlatePankouFragment.newInstance(stock)
            FragmentUtils.commitFragment(childFragmentManager,
                    R.id.pankou_container,
                    pankouFragment,
                    PlatePankouFragment::class.java.simpleName,
                    false,
                    true)
        }
    }

    private fun initPlateStockFragment() {
        if (childFragmentManager.findFragmentByTag(PlateStockFragment::class.java.simpleName) == null) {
            plateStockFragment = PlateStockFragment.newInstance(stock)
            FragmentUtils.commitFragment(childFragmentManager,
                    R.id.fl_plate_stock_container,
                    plateStockFragment,
                    PlateStockFragment::class.java.simpleName,
                    false,
                    true)
        }
    }

    /**
     * Stopping first keeps one live subscription at a time. A non-tourist user on an HK stock gets
     * the HK feed, and everyone else gets the general feed.
     */
    private fun subscribeQuoteSocket() {
        stopQuoteSocket()
        quoteSocket = if (stock.isHkExchange && !UserHelper.getInstance().isTourist) {
            QuoteSocketHelper.subscribeHkQuote(stock)
        } else {
            QuoteSocketHelper.subscribeQuote(stock)
        }
    }

    /**
     * Records a tab-click analytics event titled with the line type's display text; a null
     * lineType throws at the !!.
     */
    override fun onIndicatorSelected(lineType: LineType?, indicatorName: String?) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_Kxian_tab")
                .withParam("title", lineType!!.showText)
                .track()
    }

    /**
     * Pull-to-refresh stays disabled from onTouchStart until onRelease, so a drag on the chart is
     * not taken as a pull.
     */
    override fun onTouchStart() {
        refreshLayout.setEnableRefresh(false)
    }

    override fun onRefresh() {
    }

    override fun onPageChanged(position: Int) {
    }

    /**
     * Flips the requested orientation (portrait becomes landscape, anything else becomes portrait)
     * and always reports true.
     */
    override fun isSelectable(currentOrientation: Int): Boolean {
        val orientation = if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        requireActivity().requestedOrientation = orientation
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Branches on the orientation this fragment requested, not on newConfig.orientation.
        if (requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ll_bottom_container?.visibility = View.VISIBLE
            space?.visibility = View.VISIBLE
            refreshOpenAccount()
            pankou_container?.visibility = View.VISIBLE
            ll_sticky_container.visibility = View.VISIBLE
            val layoutParams = fl_chart_container?.layoutParams
            // Portrait restores every section and the fixed chart height from quote_chart_height.
            layoutParams?.height = resources.getDimensionPixelSize(R.dimen.quote_chart_height)
            showBottomShadow()
        } else {

            // Landscape hides everything except the chart and the open-account banner.
            ll_bottom_container?.visibility = View.GONE
            space?.visibility = View.GONE
            pankou_container?.visibility = View.GONE
            ll_sticky_container.visibility = View.GONE
            hideOpenAccount()
            val layoutParams = fl_chart_container?.layoutParams
            val screenWidth = DisplayUtils.getScreenWidth(requireContext())
            // The chart height is the screen width minus 54 dp, truncated: a 1080 px width at
            // density 3 gives 1080 − 162 = 918 px.
            layoutParams?.height = (screenWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54f, resources.displayMetrics)).toInt()
            hideBottomShadow()
        }
    }

    override fun onRelease() {
        refreshLayout.setEnableRefresh(true)
    }

    override fun onReset() {
    }

    /**
     * Stops the socket, cancels the request and drops every pending handler post, so no deferred
     * refresh or event work touches destroyed views. It also removes the kline_fq entry from
     * fq_call_auction_file.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopQuoteSocket()
        subscription?.unsubscribe()
        handler.removeCallbacksAndMessages(null)
        KvStore.remove("fq_call_auction_file", "kline_fq")
    }

    private fun clearPlaceholder() {
    }

    @Subscribe
    fun onKickOut(kickoutEvent: ModelStubG) {
        handler.post {
            refreshOpenAccount()
            clearPlaceholder()

            subscribeQuoteSocket()
        }
    }

    /**
     * Mirrors onResume: unregistering here keeps the register call in the next onResume from
     * finding this subscriber already registered.
     */
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PlateFragment::class.java.getName(), isVisible)
        super.onPause()
        EventBus.getDefault().unregister(this)
        stopQuoteSocket()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PlateFragment::class.java.getName(), "com.soltetec.newstar.module.quote.detail.plate.PlateFragment")
        super.onResume()
        // Registration comes before loadStockDetail so that the StockItem posted from its response
        // reaches onStockEvent.
        EventBus.getDefault().register(this)
        subscribeQuoteSocket()
        loadStockDetail()
        refreshOpenAccount()
        NBSFragmentSession.fragmentSessionResumeEnd(PlateFragment::class.java.getName(), "com.soltetec.newstar.module.quote.detail.plate.PlateFragment")

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        // Market codes are compared case-insensitively, so "SZ…" matches "sz…". Events for any
        // other stock return without changes. The title is redrawn from this.stock, not from
        // event.stock.
        if (stock != null && event.stock != null && TextUtils.equals(event.stock.marketCode.toLowerCase(), stock.marketCode.toLowerCase())) {
            updateTitleBar()
        } else return
        // Only the event's statistics go to the chart's pre-close; an event without statistics
        // stops after the title update.
        event.stock?.let {
            if (it.statistics == null) {
                return
            }
            chartFragment?.updatePreClose(it.statistics)
        }
    }

    /**
     * Same main-thread deferral as onKickOut: a permission change re-evaluates the banner and
     * reopens the quote socket.
     */
    @Subscribe
    fun onUserStockPermissionEvent(stockPermission: EmptyModelFour) {
        handler.post {
            queryChartFragment()
            refreshOpenAccount()
            clearPlaceholder()
            subscribeQuoteSocket()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // stock must be assigned before any init call below, because each of them reads it.
            stock = requireArguments().getParcelable("stock")
        }
        // A non-null result from fillStockExchange replaces stock; null keeps the argument's
        // instance.
        NBApplication.from().fillStockExchange(stock)?.let {
            stock = it
        }

        initTitleBar()
        initStickyLayout()
        initPankouFragment()
        initRefreshLayout()
        initChartFragment()
        initPlateStockFragment()
        refreshOpenAccount()
        initOptionalButton()
    }

    /**
     * Lifecycle overrides from here on wrap the superclass calls in performance-session begin and
     * end hooks and add no screen logic.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(PlateFragment::class.java.getName())
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(PlateFragment::class.java.getName())
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PlateFragment::class.java.getName(), "com.soltetec.newstar.module.quote.detail.plate.PlateFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(PlateFragment::class.java.getName(), "com.soltetec.newstar.module.quote.detail.plate.PlateFragment")
    }

    /**
     * Inflates plate_fragment, whose views the synthetic accessors throughout this class refer to.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(PlateFragment::class.java.getName(), "com.soltetec.newstar.module.quote.detail.plate.PlateFragment", container)
        val view = inflater.inflate(R.layout.plate_fragment, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(PlateFragment::class.java.getName(), "com.soltetec.newstar.module.quote.detail.plate.PlateFragment")
        return view
    }

    /**
     * Only reports the visibility hint to the session tracer before passing it on.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, PlateFragment::class.java.getName())
        super.setUserVisibleHint(isVisibleToUser)
    }

}
