/*
 * Shows the quote detail screen for a Hong Kong index, built from an HKIndex that comes from saved
 * state or the fragment arguments and converted into a Stock. onViewCreated wires up the title
 * bar, the add/remove optional buttons, the scroll behaviour, the pankou and chart child
 * fragments, the detail pager, the ad slot and the share button, in that order. While the fragment
 * is resumed, it holds a quote socket subscription and an EventBus registration. StockItem events
 * then replace hkIndex and stock together and refresh the title bar and the chart's previous
 * close. In landscape, rotation hides everything except the chart.
 */
package com.soltetec.newstar.module.quote.detail

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.stock.chart.BaseChartFragment
import com.nortevio.stock.chart.ChartFragment
import com.nortevio.stock.chart.interaction.IndicatorListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.LineType
import com.nortevio.support.core.utils.ScreenUtils
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.QuoteIndexTracker
import com.soltetec.newstar.module.quote.detail.adapter.StockDetailPagerAdapter
import com.soltetec.newstar.module.quote.detail.pankoulauncher.PankouLauncher
import com.soltetec.newstar.module.quote.detail.pankou.ExchangeBadge
import com.soltetec.newstar.module.quote.detail.pankou.HKPanKouFragment
import com.soltetec.newstar.module.quote.detail.pankou.PankouFlag
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.optional.marketindex.SubscribeIndex
import com.soltetec.newstar.module.quote.view.QuoteTitleBar
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBBaseFragment
import com.soltetec.newstar.support.utils.FragmentUtils
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_hkus_index.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HKIndexFragment : NBBaseFragment<DisposablePresenter<*, *>>(),
    IndicatorListener {
    /**
     * Source index for the screen. When it is null, title bar binding, the pankou fragment, the
     * chart market code and the quote subscription are all skipped.
     */
    private var hkIndex: HKIndex? = null
    private var chartFragment: ChartFragment? = null
    private var indexName: String? = null
    /**
     * Derived from hkIndex through StockConverter. It is read by the buttons, the pager and the
     * title bar, and onStockEvent replaces it together with hkIndex.
     */
    private var stock: Stock? = null
    /**
     * Lives on the fragment instance, so it survives view recreation. setupViewPager therefore
     * also checks the adapter of the current view.
     */
    private var pagerInitialized = false

    override fun getLayoutResource(): Int = R.layout.fragment_hkus_index

    /**
     * loadArguments must run first, because every later setup step reads hkIndex or stock.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadArguments(savedInstanceState)
        refreshOptionalButtons()
        setupTitleBarListener()
        setupClickListeners()
        setupScrollLayout()
        setupPankouFragment()
        initChart()
        setupViewPager()
        loadQuoteAd()
        setupShareButton()
    }

    private fun loadArguments(savedInstanceState: Bundle?) {
        // A saved-state entry under the same key takes precedence over the arguments that
        // newInstance wrote.
        val index =
            savedInstanceState?.getParcelable<HKIndex>("KEY_HKINDEX")
                ?: arguments?.getParcelable<HKIndex>("KEY_HKINDEX")
        hkIndex = index
        index?.let {
            stock = StockConverter.fromHKIndex(it)
            indexName = it.name
        }
    }

    private fun setupTitleBarListener() {
        bindTitleBarData()
        // Close goes through handleBack, so in landscape it first returns to portrait instead of
        // leaving the screen.
        title_bar.setQuoteTitleBarListener(object : QuoteTitleBar.QuoteTitleBarListener {
            override fun onSearchClick() {
                startActivity(SearchActivity.createIntentWithEntrance(activity, true))
            }

            override fun onCloseClick() {
                handleBack()
            }
        })
    }

    private fun bindTitleBarData() {
        // Without an index, the title bar keeps whatever it already shows.
        val index = hkIndex ?: return
        title_bar.setHkIndexData(index, stock)
        title_bar.setMarket(ExchangeBadge.create(index).badgeRes)
    }

    private fun setupClickListeners() {
        setupAddOptionalClick()
        setupRemoveOptionalClick()
        setupAddWarningClick()
    }

    private fun setupAddOptionalClick() {
        tv_add_optional.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The add is refused when OptionalStockManager reports no room. The tracking type
                // is one of two fixed strings, chosen by isHkExchange.
                if (OptionalStockManager.canAddStock()) {
                    OptionalStockManager.addStockAndTrack(
                        stock,
                        "stockpage",
                        if (stock!!.isHkExchange) "ganggu" else "meigu"
                    )
                    ToastUtils2.showToast(activity?.resources?.getString(R.string.text_added))
                    // Swaps the buttons so that remove becomes visible and add hides.
                    refreshOptionalButtons()
                } else {
                    ToastUtils2.showToast(NBApplication.from().resources.getString(R.string.add_stock_failed))
                }
            }
        })
    }

    private fun setupRemoveOptionalClick() {
        tv_remove_optional.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Removes the stock, swaps the buttons back, shows a toast and then logs the
                // removal with the same source and type parameters used on add.
                OptionalStockManager.removeStock(stock)
                refreshOptionalButtons()
                ToastUtils2.showToast(activity?.resources?.getString(R.string.text_removed))
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("delete_stock")
                    .withParam("source", "stockpage")
                    .withParam("type", if (stock!!.isHkExchange) "ganggu" else "meigu")
                    .track()
            }
        })
    }

    private fun setupAddWarningClick() {
        tv_add_warning.setOnClickListener(ComingSoonClickListener)
    }

    /**
     * A single stateless listener that only shows a fixed toast; the warning button performs no
     * other action.
     */
    private object ComingSoonClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ToastUtils2.showToast("敬请期待")
        }
    }

    private fun setupPankouFragment() {
        val currentStock = stock ?: return
        // After recreation, the child fragment manager restores the pankou fragment under its
        // class-name tag. Reusing it avoids adding a second copy, but it still needs the new title
        // bar view.
        val restoredPankou =
            childFragmentManager.findFragmentByTag(HKPanKouFragment::class.java.simpleName)
        if (restoredPankou != null) {
            (restoredPankou as? HKPanKouFragment)?.setTitleBar(title_bar)
            return
        }
        // Created only when nothing was restored; it receives the title bar before it is committed
        // into the pankou container.
        val fragment = HKPanKouFragment.newInstance(currentStock).apply {
            setTitleBar(this@HKIndexFragment.title_bar)
        }
        FragmentUtils.commitFragment(
            childFragmentManager,
            com.soltetec.uranus.R.id.pankou_container,
            fragment,
            HKPanKouFragment::class.java.simpleName,
            false,
            true
        )
    }

    private fun initChart() {
        // Same restore-or-create pattern as the pankou fragment, keyed by the ChartFragment class
        // name.
        var fragment =
            childFragmentManager.findFragmentByTag(ChartFragment::class.java.simpleName)
        if (fragment == null) {
            val chartInfo = CategoryInfo()
            applyMarketCode(chartInfo)
            // The chart type is 1 when an index is present and 2 otherwise. The market code is
            // left unset in the second case.
            chartInfo.type = if (hkIndex != null) 1 else 2
            chartInfo.isHkUsHsgt = true
            fragment = BaseChartFragment.newInstance(chartInfo)
            FragmentUtils.commitFragment(
                childFragmentManager,
                com.soltetec.uranus.R.id.fl_chart_container,
                fragment,
                ChartFragment::class.java.simpleName,
                false,
                true
            )
        }
        // The tag lookup may return a restored instance, so the listeners below are bound again on
        // every view creation.
        val chart = fragment as ChartFragment
        chartFragment = chart
        chart.setChartDataListener(this)
        chart.setLineTypeCallback(ChartEventListener)
    }

    private object ChartEventListener : BaseChartFragment.LineTypeCallback {
        override fun onLineTypeChanged(
            lineType: LineType?,
            labelName: String?,
            categoryName: String?
        ) {
            QuoteIndexTracker.trackSwitchIndex(lineType, labelName, categoryName)
        }
    }

    private fun applyMarketCode(chartInfo: CategoryInfo) {
        hkIndex?.let {
            // Identifies the chart's data as the "HKIDX" market plus this index's code.
            chartInfo.setMarketCode("HKIDX", it.code)
        }
    }

    private fun loadQuoteAd() {
        val index = hkIndex
        val marketCode = "${index?.market}${index?.code}"
        if (!TextUtils.isEmpty(marketCode)) {
            // Fills ll_quote_ad with the market pankou content for the concatenated market and
            // code, passing the index name and a fixed market label.
            PankouLauncher.showMarketPankou(this, ll_quote_ad, marketCode, index?.name, "港股")
        }
    }

    private fun setupViewPager() {
        // Builds the pager adapter only once per fragment view.
        if (pagerInitialized && view_page.adapter != null) {
            return
        }
        pagerInitialized = true
        val fillMarket = StockConverter.fillMarketFromIndex(stock!!)
        val hasIndex = hkIndex != null
        val pagerAdapter =
            StockDetailPagerAdapter(childFragmentManager, fillMarket, hasIndex)
        view_page.adapter = pagerAdapter
        // For futures-exchange stocks the tab strip is hidden, so only the pager's pages remain.
        if (stock!!.isFuExchange) {
            tab_layout.visibility = View.GONE
        } else {
            tab_layout.setViewPager(view_page)
        }
    }

    private fun setupScrollLayout() {
        val observer = nested_scroll_view.viewTreeObserver
        // Waits for the first layout that gives the scroll view a non-zero height, then sizes the
        // pager container to exactly that height. For example, a 1600 px scroll view yields a 1600
        // px container, so the pager fills the viewport once it is scrolled to the top.
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("ObsoleteSdkInt")
            override fun onGlobalLayout() {
                val scrollViewHeight = nested_scroll_view.height
                if (scrollViewHeight != 0) {
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            scrollViewHeight
                        )
                    ll_view_page_container.layoutParams = layoutParams
                    // Both branches remove the listener after the first usable measurement; older
                    // APIs only have the differently named method.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        nested_scroll_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        nested_scroll_view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                }
            }
        })
        nested_scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Synthetic view lookups can return null once the view is gone, and scroll
                // callbacks may still arrive then.
                if (ll_view_page_container == null) {
                    return
                }
                // location[1] is the container's top edge in window coordinates, which is compared
                // against the title bar area.
                val location = IntArray(2)
                ll_view_page_container.getLocationInWindow(location)
                val isTitleBarMaskChart = isTitleBarOverlapping(location[1])
                if (isTitleBarMaskChart) {
                    showTopShadow()
                } else {
                    hideTopShadow()
                }
                // Stored in the fragment field (not the callback parameter) so that updateTitleBar
                // and onStockEvent see the latest offset.
                this@HKIndexFragment.scrollY = scrollY
                updateTitleBar()
            }
        })
    }

    /**
     * Last vertical scroll offset reported by the nested scroll view; it starts at 0 before any
     * scroll.
     */
    private var scrollY: Int = 0

    private fun updateTitleBar() {
        if (title_bar != null && pankou_container != null) {
            // Passes the scroll offset and the pankou height to the title bar, which decides what
            // to show; nothing happens while either view is missing.
            title_bar.updateStockByOrientation(context, stock, scrollY, pankou_container.height)
        }
    }

    /**
     * The pager container counts as covered when its top is at or above the bottom of the status
     * bar plus the title bar. For example, with a 72 px status bar and a 144 px title bar, a top
     * at 216 or less counts as covered.
     */
    private fun isTitleBarOverlapping(chartStartY: Int): Boolean {
        val statusBarHeight = getStatusBarHeight()
        // A height of -1 means no context or no platform dimension, so the shadow is never shown.
        if (statusBarHeight == -1) {
            return false
        } else {
            return chartStartY <= statusBarHeight + title_bar.measuredHeight
        }
    }

    private fun showTopShadow() {
        // Both shadow helpers only write the visibility when it differs, so repeated scroll events
        // do not trigger redundant updates.
        val shadowView = top_shadow ?: return
        if (shadowView.visibility != View.VISIBLE) {
            shadowView.visibility = View.VISIBLE
        }
    }

    private fun hideTopShadow() {
        val shadowView = top_shadow ?: return
        if (shadowView.visibility != View.INVISIBLE) {
            shadowView.visibility = View.INVISIBLE
        }
    }

    /**
     * Reads the platform's status_bar_height dimension by name, and returns -1 when there is no
     * context or the identifier is not found.
     */
    private fun getStatusBarHeight(): Int {
        val ctx = context ?: return -1
        var result = -1
        val resourceId = ctx.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = ctx.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun setupShareButton() {
        // Builds a fresh Stock from the current hkIndex and hands it, together with the root view
        // and the scroll view, to the hosting QuotationDetailActivity. Without an index, the click
        // does nothing.
        tv_share.setOnClickListener {
            hkIndex?.let { index ->
                val shareStock = StockConverter.fromHKIndex(index)
                (activity as QuotationDetailActivity?)?.forwardToFragment(
                    shareStock,
                    view,
                    nested_scroll_view
                )
                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_share_stockdetail_page")
                    .track()
            }
        }
    }

    /**
     * Exactly one of the two buttons is visible. INVISIBLE keeps the hidden one's layout space, so
     * the bar does not shift when they swap.
     */
    private fun refreshOptionalButtons() {
        if (OptionalStockManager.isOptional(stock)) {
            tv_remove_optional.visibility = View.VISIBLE
            tv_add_optional.visibility = View.INVISIBLE
        } else {
            tv_remove_optional.visibility = View.INVISIBLE
            tv_add_optional.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on the main thread and is delivered only between onResume and onPause, while this
     * fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockItem: StockItem?) {
        val newStock = SubscribeIndex.convertStock(stockItem?.stock!!)
        if (hkIndex != null && newStock != null) {
            // Events are matched by stock name, so updates for any other stock are ignored.
            if (TextUtils.equals(newStock.name, this.stock?.name)) {
                // hkIndex is rebuilt from the converted stock, so later subscriptions and shares
                // use the updated data.
                hkIndex = StockConverter.toHKIndex(newStock)
                this.stock = newStock
                bindTitleBarData()
                updateTitleBar()
                val statistics = stockItem?.stock?.statistics
                // The chart's previous close changes only when the event carries statistics.
                if (statistics != null) {
                    chartFragment?.updatePreClose(statistics)
                }
            }
        }
    }

    /**
     * Registry returned by the quote socket for the current index; cancelled on pause and before
     * each resubscribe.
     */
    private var quoteSubscription: SubscriberRegistry? = null

    override fun onResume() {
        super.onResume()
        // The registration check keeps a repeated onResume from registering twice; onPause always
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (hkIndex != null) {
            subscribeQuote()
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        if (hkIndex != null) {
            unsubscribeQuote()
        }
    }

    private fun subscribeQuote() {
        // Cancels any earlier subscription first, so repeated resumes do not stack socket
        // subscriptions.
        unsubscribeQuote()
        val stock = StockConverter.fromHKIndex(hkIndex)
        quoteSubscription = QuoteSocketHelper.subscribe(stock)
    }

    private fun unsubscribeQuote() {
        quoteSubscription?.cancelAll()
    }

    /**
     * The IndicatorListener callbacks for reset, page change, refresh and release do nothing on
     * this screen.
     */
    override fun onReset() {
    }

    override fun onPageChanged(type: Int) {
    }

    override fun onRefresh() {}

    override fun onRelease() {}

    /**
     * Logs a K-line tab click, using the selected line type's display text as the title.
     */
    override fun onIndicatorSelected(type: LineType?, sourceName: String?) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_Kxian_tab")
            .withParam("title", type!!.showText)
            .track()
    }

    /**
     * Logs a long-press on the chart, labelled as a time-sharing picture when the chart's line
     * type is avg and as a K-line picture otherwise.
     */
    override fun onTouchStart() {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("longpress_obtain_cursor_verticalpage")
            .withParam(
                "longpress_picture_type",
                if (chartFragment!!.lineType == LineType.avg) "fenshi_picture" else "Kxian_picture"
            )
            .track()
    }

    /**
     * Requests the opposite orientation of the current one and always reports the request as
     * handled.
     */
    override fun isSelectable(currentOrientation: Int): Boolean {
        activity?.requestedOrientation =
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        return true
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun handleBack(): Boolean {
        val orientation = this.resources.configuration.orientation
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return true
        } else {
            return super.handleBack()
        }
    }

    /**
     * Branches on the activity's requested orientation rather than on newConfig, so it follows
     * what isSelectable or handleBack last asked for.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val requestedOrientation = activity?.requestedOrientation
        var layoutParams: ViewGroup.LayoutParams? = null
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Landscape: only the chart stays visible and fills the screen
            ll_bottom_container?.visibility = View.GONE
            ll_view_page_container?.visibility = View.GONE
            space?.visibility = View.GONE
            pankou_container?.visibility = View.GONE
            ll_quote_ad?.visibility = View.GONE

            fl_chart_container?.let {
                layoutParams = it.layoutParams
            }

            // The chart height becomes the screen height minus 54 dp. For example, at density 3
            // the 54 dp is 162 px, so a 1080 px screen gives a 918 px chart.
            val height = ScreenUtils.getScreenHeight(context)
            layoutParams?.let {
                val actionBarHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    54f,
                    resources.displayMetrics
                )
                it.height = (height - actionBarHeight).toInt()
            }
        } else {
            // Portrait restores every section hidden in landscape.
            ll_bottom_container?.visibility = View.VISIBLE
            ll_view_page_container?.visibility = View.VISIBLE
            space?.visibility = View.VISIBLE
            pankou_container?.visibility = View.VISIBLE
            ll_quote_ad?.visibility = View.VISIBLE

            fl_chart_container?.let {
                layoutParams = it.layoutParams
            }

            layoutParams?.let {
                // Returns the chart to its fixed portrait height from resources.
                it.height = resources.getDimensionPixelSize(R.dimen.quote_chart_height)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogShowEvent(dialogShowEvent: PankouFlag) {
        if (dialogShowEvent.isEnabled()) {
            rl_dialog_bg.setVisible()
        } else {
            rl_dialog_bg.setGone()
        }
    }

    companion object {
        /**
         * Public mutable tag, exposed as a static field to Java callers.
         */
        @JvmField
        var TAG = "HKUSIndexFragment"

        @JvmStatic
        fun newInstance(hkindex: HKIndex): HKIndexFragment {
            val fragment = HKIndexFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_HKINDEX", hkindex)
            fragment.arguments = bundle
            return fragment
        }
    }
}
