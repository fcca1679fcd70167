/*
 * Shows the detail page for one Hong Kong or US market index: it reads the index from saved state
 * or arguments, builds a Stock from it, and adds child fragments for the pankou panel, the chart
 * and a tabbed pager, plus an ad panel, watchlist buttons and a share button. The order in
 * onViewCreated matters, because initArguments must run first: almost every later step reads
 * hkIndex, usIndex or stock. While resumed, it takes index updates from EventBus that match its
 * code, merges them into the held index, rebuilds stock and refreshes the title bar on the UI
 * thread. The chart reports orientation requests through IndicatorListener, and
 * onConfigurationChanged then switches between the portrait layout and a landscape layout that is
 * mostly chart. Scroll position drives a top shadow and the title bar contents.
 */
package com.soltetec.newstar.module.quote.detail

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
import com.nortevio.ngt.quotation.data.USIndex
import com.nortevio.stock.chart.ChartFragment
import com.nortevio.stock.chart.interaction.IndicatorListener
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.LineType
import com.nortevio.support.core.utils.ScreenUtils
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.detail.adapter.StockDetailPagerAdapter
import com.soltetec.newstar.module.quote.detail.pankou.HKUSPanKouFragment
import com.soltetec.newstar.module.quote.detail.pankou.ExchangeBadge
import com.soltetec.newstar.module.quote.detail.pankoulauncher.PankouLauncher
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import com.soltetec.newstar.module.quote.view.QuoteTitleBar
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.provider.event.HkIndexEvent
import com.soltetec.newstar.provider.event.UsIndexEvent
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.NBBaseFragment
import com.soltetec.newstar.support.utils.FragmentUtils
import com.soltetec.newstar.support.utils.StockUtils
import com.soltetec.newstar.support.utils.ToastUtils
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.skin.SkinTheme
import kotlinx.android.synthetic.main.fragment_hkus_index.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements IndicatorListener so the chart fragment can report indicator taps, long-press touches
 * and orientation requests back to this fragment.
 */
class HKUSIndexFragment : NBBaseFragment<DisposablePresenter<*, *>>(), IndicatorListener {

    /**
     * At least one of hkIndex and usIndex must be set after initArguments, or it throws; when both
     * are set, every accessor below prefers hkIndex.
     */
    private var hkIndex: HKIndex? = null
    /**
     * Built from whichever index is held, and rebuilt after every matching EventBus update, so
     * watchlist and title-bar calls see the latest values.
     */
    private var stock: Stock? = null

    private var usIndex: USIndex? = null

    private var chartFragment: ChartFragment? = null

    /**
     * Only the name for the index actually held is captured; it is written back after each event
     * merge so the displayed name stays the one from the arguments.
     */
    private var usIndexName: String? = null
    private var hkIndexName: String? = null

    /**
     * Set once per view, so the pager adapter is built at most once per view; cleared in
     * onDestroyView so a recreated view gets its own adapter.
     */
    private var pagerInitialized = false

    override fun getLayoutResource(): Int = R.layout.fragment_hkus_index

    /**
     * initArguments must come first; updateOptionalButtons, setupChart, setupPankou and
     * setupViewPager all dereference stock or an index and would throw if they ran before it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments(savedInstanceState)
        updateOptionalButtons()
        setupTitleBar()
        setupClickListeners()
        setupScrollListener()
        setupPankou()
        setupChart()
        setupViewPager()
        setupAd()
        setupShareClick()
    }

    private fun setupAd() {
        // adCode is empty only when neither index is set, so the ad panel is skipped in that case.
        if (!TextUtils.isEmpty(adCode())) {
            PankouLauncher.showMarketPankou(this, ll_quote_ad, adCode(), indexName(), "美股")
        }
    }

    /**
     * Concatenates code then market with no separator, e.g. code "ABC" and market "XY" give
     * "ABCXY".
     */
    private fun adCode() = "${indexCode()}${indexMarket()}"

    /**
     * Returns the HK code if present, else the US code, else an empty string; indexMarket and
     * indexName follow the same precedence.
     */
    private fun indexCode(): String {
        if (hkIndex != null) {
            return hkIndex!!.code
        }
        if (usIndex != null) {
            return usIndex!!.code
        }
        return ""
    }

    private fun indexMarket(): String {
        if (hkIndex != null) {
            return hkIndex!!.market
        }
        if (usIndex != null) {
            return usIndex!!.market
        }
        return ""
    }

    private fun indexName(): String {
        if (hkIndex != null) {
            return hkIndex!!.name
        }
        if (usIndex != null) {
            return usIndex!!.name
        }
        return ""
    }

    private fun setupClickListeners() {
        setupAddClick()
        setupRemoveClick()
        setupWarningClick()
    }

    private fun setupWarningClick() {
        // The warning button has no feature of its own here; it reuses the shared listener that
        // only shows a toast and tracks the click.
        tv_add_warning.setOnClickListener(ComingSoonClickListener)
    }

    private fun setupRemoveClick() {
        // Removes the stock, flips the add/remove buttons, toasts, then tracks the removal with
        // type "ganggu" for HK-exchange stocks and "meigu" otherwise.
        tv_remove_optional.setOnClickListener {
            OptionalStockManager.removeStock(stock)
            updateOptionalButtons()
            ToastUtils.show(activity!!.resources.getString(R.string.text_removed))
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("delete_stock")
                .withParam("source", "stockpage")
                .withParam("type", if (stock!!.isHkExchange()) "ganggu" else "meigu")
                .track()
        }
    }

    private fun setupAddClick() {
        tv_add_optional.setOnClickListener {
            // The capacity check runs before anything is added; on failure only a toast is shown
            // and the buttons stay as they are.
            if (!OptionalStockManager.canAddStock()) {
                ToastUtils.show(NBApplication.from().resources.getString(R.string.add_stock_failed))
                return@setOnClickListener
            }
            OptionalStockManager.addStockAndTrack(
                stock,
                "stockpage",
                if (stock!!.isHkExchange()) "ganggu" else "meigu"
            )
            ToastUtils.show(activity!!.resources.getString(R.string.text_added))
            updateOptionalButtons()
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("click_jiazixuan_stockdetail_page")
                .track()
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden button's layout space, so switching between add
     * and remove does not shift the surrounding layout.
     */
    private fun updateOptionalButtons() {
        if (OptionalStockManager.isOptional(stock)) {
            tv_remove_optional.visibility = View.VISIBLE
            tv_add_optional.visibility = View.INVISIBLE
        } else {
            tv_remove_optional.visibility = View.INVISIBLE
            tv_add_optional.visibility = View.VISIBLE
        }
    }


    override fun onResume() {
        super.onResume()
        // EventBus throws if a subscriber registers twice, so the check guards repeated onResume
        // calls; events are received only between resume and pause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onUsIndexEvent(usindexEvent: UsIndexEvent) {
        // Ignores events with a null index, events arriving while this page shows an HK index, and
        // events for other codes; codes are compared ignoring case.
        if (usindexEvent.usIndex != null && usIndex != null && usIndex!!.code.equals(usindexEvent.usIndex.code, ignoreCase = true)) {
            usIndex!!.copy(usindexEvent.usIndex)
            usIndex!!.name = usIndexName
            stock = StockUtils.toStock(usIndex!!)
            // Handlers run on the posting thread, so the title bar update is queued onto the
            // view's UI thread; if the view is already gone, nothing is updated.
            view?.post { updateTitleBarData() }
        }
    }

    @Subscribe
    fun onHkIndexEvent(hkindexEvent: HkIndexEvent) {
        if (hkindexEvent.hkIndex != null && hkIndex != null && hkIndex!!.code.equals(hkindexEvent.hkIndex.code, ignoreCase = true)) {
            hkIndex!!.copy(hkindexEvent.hkIndex)
            // Only the code is checked before merging, so the stored HK name is written back to
            // keep the title consistent with the arguments.
            hkIndex!!.name = hkIndexName
            stock = StockUtils.toStock(hkIndex!!)
            view?.post { updateTitleBarData() }
        }
    }

    private fun setupChart() {
        // Reuses a chart fragment already attached under its class-name tag, such as after
        // recreation, so a second chart is not stacked; otherwise it builds one with type 1 for HK
        // and 2 for US.
        chartFragment =
            (childFragmentManager.findFragmentByTag(ChartFragment::class.java.simpleName) ?: run {
                val categoryInfo = CategoryInfo()
                setMarketInfo(categoryInfo)
                categoryInfo.type = if (hkIndex != null) 1 else 2
                categoryInfo.isHkUsHsgt = true
                ChartFragment.newInstance(categoryInfo).also {
                    FragmentUtils.commitFragment(
                        childFragmentManager,
                        com.soltetec.uranus.R.id.fl_chart_container,
                        it,
                        ChartFragment::class.java.simpleName,
                        false,
                        true
                    )
                }
            }) as ChartFragment
        // Set in both branches, so a reused chart fragment reports to this fragment instance as
        // well.
        chartFragment?.setChartDataListener(this)
    }

    private fun setMarketInfo(info: CategoryInfo) {
        if (hkIndex != null) {
            // An HK index is mapped by its name through StockIndex to get market, code and
            // exchange; a US index uses the fixed market "USINDEX" with its own code.
            val fdMarketIndex = StockIndex.getMarketIndex(hkIndex!!.name)
            info.setMarketCode(fdMarketIndex.stockMarket, fdMarketIndex.stockCode)
            info.exchange = fdMarketIndex.stockExchange
        } else {
            info.setMarketCode("USINDEX", usIndex?.code)
        }
    }

    private fun setupPankou() {
        // Adds the pankou fragment only if none is attached under its tag; the US branch needs
        // usIndex non-null when hkIndex is absent.
        if (childFragmentManager.findFragmentByTag(HKUSPanKouFragment::class.java.simpleName) == null) {
            val fragment = if (hkIndex != null) HKUSPanKouFragment.newInstance(hkIndex!!)
            else HKUSPanKouFragment.newInstance(usIndex!!)
            FragmentUtils.commitFragment(
                childFragmentManager,
                com.soltetec.uranus.R.id.pankou_container,
                fragment,
                HKUSPanKouFragment::class.java.simpleName,
                false,
                true
            )
        }
    }

    private fun setupViewPager() {
        // Returns early on later calls within the same view, so the adapter and tab binding are
        // not built twice.
        if (pagerInitialized) {
            return
        }
        pagerInitialized = true
        // The adapter receives the stock and whether this is an HK index, so it can pick the pages
        // for that market.
        val adapter = StockDetailPagerAdapter(childFragmentManager, stock!!, hkIndex != null)
        view_page.adapter = adapter

        // Stocks on the Fu exchange show the pager without a tab strip; all others bind the tabs
        // to the pager.
        if (stock!!.isFuExchange()) {
            tab_layout.visibility = View.GONE
        } else {
            tab_layout.setViewPager(view_page)
        }
    }

    override fun onThemeUpdate(skinTheme: SkinTheme) {
        super.onThemeUpdate(skinTheme)
        // Forwards the new theme to the chart fragment, which is not covered by this fragment's
        // own theming.
        QuoteDetailThemes.themeApplier.apply(chartFragment, skinTheme)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the orientation the activity requested, which isSelectable and handleBack set,
        // rather than the orientation reported in newConfig.
        val orientation = activity!!.requestedOrientation
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ll_bottom_container?.visibility = View.VISIBLE
            ll_view_page_container?.visibility = View.VISIBLE
            space?.visibility = View.VISIBLE
            pankou_container?.visibility = View.VISIBLE
            val layoutParams = fl_chart_container?.layoutParams
            layoutParams?.height =
                resources.getDimensionPixelSize(R.dimen.quote_chart_height)
        } else {
            // In landscape, everything except the chart is hidden, and the chart takes the screen
            // height minus 54dp; on a 1080px-tall screen at density 3 that is 1080 - 162 = 918px.
            ll_bottom_container?.visibility = View.GONE
            ll_view_page_container?.visibility = View.GONE
            space?.visibility = View.GONE
            pankou_container?.visibility = View.GONE
            val layoutParams = fl_chart_container?.layoutParams
            val screenHeight = ScreenUtils.getScreenHeight(context!!)
            layoutParams?.height = (screenHeight -
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54f, resources.displayMetrics)).toInt()
        }
    }

    private fun setupShareClick() {
        tv_share.setOnClickListener {
            val shareStock: Stock
            // Builds a fresh Stock for sharing so the exchange can be overwritten ("HKEX" or "US")
            // without changing the field used elsewhere.
            if (hkIndex != null) {
                shareStock = StockUtils.toStock(hkIndex!!)
            } else {
                shareStock = StockUtils.toStock(usIndex!!)
            }
            shareStock.exchange = if (hkIndex != null) "HKEX" else "US"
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

    private fun setupScrollListener() {
        // Waits for the first layout pass that gives the scroll view a non-zero height, sizes the
        // pager container to exactly that height, and then removes itself so the size is set only
        // once.
        nested_scroll_view.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val measuredHeight = nested_scroll_view.height
                    if (measuredHeight != 0) {
                        val layoutParams =
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight)
                        ll_view_page_container.layoutParams = layoutParams
                        // Android 4.1 (API 16) added removeOnGlobalLayoutListener; older versions
                        // use the deprecated name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            nested_scroll_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        } else {
                            nested_scroll_view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                        }
                    }
                }
            }
        )

        nested_scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (ll_view_page_container == null) {
                return@OnScrollChangeListener
            }
            val location = IntArray(2)
            ll_view_page_container.getLocationInWindow(location)
            // location[1] is the pager container's top edge in window coordinates, which drops as
            // the page scrolls up.
            val y = location[1]

            if (isTitleBarOverlapping(y)) {
                showTopShadow()
            } else {
                hideTopShadow()
            }

            // The title bar receives the raw scroll offset and the screen height to decide what
            // stock data to show at this scroll position.
            title_bar.updateStockByOrientation(context, stock, scrollY, resources.displayMetrics.heightPixels)
        })
    }

    private fun hideTopShadow() {
        top_shadow?.let {
            // Checking first avoids setting the visibility again on every scroll event;
            // showTopShadow does the same for the opposite state.
            if (it.visibility != View.INVISIBLE) {
                it.visibility = View.INVISIBLE
            }
        }
    }

    private fun showTopShadow() {
        top_shadow?.let {
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
        }
    }

    private fun isTitleBarOverlapping(y: Int): Boolean {
        val statusBarHeight = getStatusBarHeight()
        // Overlap means the pager's top has reached the bottom of the status bar plus title bar,
        // e.g. 72 + 144: y = 216 or less counts. If the status bar height is unknown (-1), this
        // never reports overlap.
        return if (statusBarHeight != -1 && y <= statusBarHeight + title_bar.measuredHeight) {
            true
        } else {
            false
        }
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform's status bar dimension by name; returns -1 when the resource is
        // not found, which isTitleBarOverlapping treats as "no overlap".
        val resourceId = context!!
            .resources
            .getIdentifier("status_bar_height", "dimen", "android")

        return if (resourceId > 0) {
            context!!.resources.getDimensionPixelSize(resourceId)
        } else {
            -1
        }
    }

    private fun setupTitleBar() {
        updateTitleBarData()
        // Close goes through handleBack, so in landscape the first press only returns to portrait
        // instead of leaving the page.
        title_bar.setQuoteTitleBarListener(object : QuoteTitleBar.QuoteTitleBarListener {
            override fun onCloseClick() {
                this@HKUSIndexFragment.handleBack()
            }

            override fun onSearchClick() {
                startActivity(SearchActivity.createIntent(activity!!))
            }
        })
    }

    override fun handleBack(): Boolean {
        // Back in landscape is consumed by forcing portrait; onConfigurationChanged then restores
        // the portrait layout.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return true
        }
        return super.handleBack()
    }

    private fun updateTitleBarData() {
        // The title bar is filled only for a US index; with an HK index this call leaves it
        // unchanged.
        if (usIndex != null) {
            title_bar.setData(usIndex!!)
            title_bar.setMarket(ExchangeBadge.create(usIndex).badgeRes)
        }
    }

    private fun initArguments(savedInstanceState: Bundle?) {
        // Saved state is checked first and arguments are the fallback for each key on its own;
        // arguments must be non-null whenever saved state lacks a key.
        hkIndex = savedInstanceState?.getParcelable(hkIndexKey)
                ?: arguments!!.getParcelable(hkIndexKey)
        usIndex = savedInstanceState?.getParcelable(usIndexKey)
                ?: arguments!!.getParcelable(usIndexKey)

        // If hkIndex is null, usIndex must be present, or the !! throws.
        if (hkIndex != null) {
            stock = StockUtils.toStock(hkIndex!!)
            hkIndexName = hkIndex?.name
        } else {
            stock = StockUtils.toStock(usIndex!!)
            usIndexName = usIndex?.name
        }
    }

    override fun onRefresh() {
    }

    override fun onRelease() {
    }

    override fun onReset() {
    }

    override fun onIndicatorSelected(type: LineType?, text: String?) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("click_Kxian_tab")
            .withParam("title", type!!.showText)
            .track()
    }

    override fun onTouchStart() {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("longpress_obtain_cursor_verticalpage")
            .withParam(
                "longpress_picture_type",
                if (chartFragment!!.getLineType() === LineType.avg) "fenshi_picture" else "Kxian_picture"
            )
            .track()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so the next view, which has a new ViewPager, gets a new adapter in setupViewPager.
        pagerInitialized = false
    }

    override fun onPageChanged(state: Int) {
    }

    override fun isSelectable(state: Int): Boolean {
        // State 1 requests landscape and any other state requests portrait; the resulting
        // configuration change then applies the matching layout. It always returns true.
        activity!!.requestedOrientation =
            if (state == 1) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        return true
    }

    companion object {
        @JvmField
        var usIndexKey = "KEY_USINDEX"
        @JvmField
        var hkIndexKey = "KEY_HKINDEX"
        @JvmField
        var tag = "HKUSIndexFragment"

        @JvmStatic
        fun newInstance(usindex: USIndex): HKUSIndexFragment {
            val fragment = HKUSIndexFragment()
            val arguments = Bundle().also { it.putParcelable(usIndexKey, usindex) }
            fragment.arguments = arguments
            return fragment
        }
    }
}
