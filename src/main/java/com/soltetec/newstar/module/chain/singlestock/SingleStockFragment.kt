/*
 * Shows one stock's header (name, price and change), a pie chart and list of its business
 * breakdown, and a theme panel that hosts a WebViewFragment. onViewCreated reads the stock from
 * the arguments, sets up the views, binds the header, observes the activity-scoped
 * SingleStockViewModel and asks it to load data. From then on, LiveData drives the screen: status
 * integers switch the two progress panels, the business list fills the chart and adapter, and the
 * theme list feeds updateTheme. updateTheme stores the chosen theme in the ViewModel and reloads
 * or creates the web page. While the page is user-visible, it is registered on EventBus and holds
 * a quote socket subscription, and matching StockItem events refresh the header.
 */
package com.soltetec.newstar.module.chain.singlestock

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.nortevio.domain.DomainUtil
import com.lorneza.StockCalc
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.soltetec.aidiagnosis.util.ColorResolver
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.format.getLastPriceStr
import com.soltetec.newstar.base.format.getMarketCodeKey
import com.soltetec.newstar.base.format.parse2CanSubscribe
import com.soltetec.newstar.base.format.symbolWithMarket
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.support.widget.ProgressContent
import com.soltetec.newstar.databinding.FragmentSingleStockBinding
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.quote.detail.individual.QuoteLevelUtil
import com.soltetec.newstar.module.quote.detail.pankou.ExchangeBadge
import com.soltetec.newstar.module.quote.level.isAShareStock
import com.soltetec.newstar.module.quote.level.isShenzhenStock
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.search.SearchUsage
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewFragment
import com.soltetec.newstar.module.webview.data.IWebData
import com.soltetec.newstar.module.webview.data.WebDataType
import com.soltetec.newstar.module.webview.data.WebViewData
import com.soltetec.newstar.support.utils.ChartStyler
import com.soltetec.newstar.support.utils.FragmentUtils
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.data.chain.SingleStockBusiness
import com.sina.ggt.httpprovider.data.chain.SingleStockTheme
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

/**
 * 单股查看界面
 */
class SingleStockFragment : BaseMVPViewBindingFragment<NBBasePresenter<*, *>, FragmentSingleStockBinding>() {

    /**
     * Null when the arguments lack the stock key; every method that reads it returns or skips its
     * work on null. onStockEvent replaces it with newer quote data.
     */
    private var stock: Stock? = null

    /**
     * Set by subscribeQuote; unsubscribeQuote calls finishAll on it when the page is hidden and
     * before each new subscription.
     */
    private var quoteSubscription: SubscriberRegistry? = null

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * stored theme. Lazy creation defers requireActivity until first use, after the fragment is
     * attached.
     */
    private val viewModel: SingleStockViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SingleStockViewModel::class.java)
    }

    override fun createViewBinding(): FragmentSingleStockBinding =
        FragmentSingleStockBinding.inflate(layoutInflater)

    /**
     * Order matters: the stock must be read first, because bindStockHeader, updateStockInfo and
     * requestChainData all do nothing for it when it is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStockFromArguments()
        initViews()
        bindStockHeader()
        observeViewModel()
        requestChainData()
    }

    /**
     * Registration is paired with the unregister in onUserInvisible. EventBus throws if the same
     * subscriber is registered twice, so the two calls must stay balanced.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        EventBus.getDefault().register(this)
        subscribeQuote()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        EventBus.getDefault().unregister(this)
        unsubscribeQuote()
    }

    private fun initStockFromArguments() {
        // getParcelable is only called when the key is present; otherwise stock stays null.
        stock = arguments?.takeIf { it.containsKey("key_stock_data") }?.getParcelable("key_stock_data")
    }

    private fun initViews() {
        mViewBinding.apply {
            // The selector only opens when there are at least two themes; with zero or one, the
            // click does nothing and no event is tracked.
            clChainSel.setOnClickListener {
                val themeList = viewModel.getThemeLiveData().value
                val size = themeList?.size ?: 0
                if (size <= 1) {
                    return@setOnClickListener
                }
                // themeList is non-null here because a size above 1 could only come from a list.
                val chainSelDialogFragment: ChainSelectDialogFragment = ChainSelectDialogFragment.newInstance(themeList!!)
                val fragmentManager = childFragmentManager
                // A pick goes through updateTheme, which returns early if the same theme code is
                // already shown.
                chainSelDialogFragment.showWithListener(fragmentManager, "SingleStockFragment") { singleStockTheme: SingleStockTheme ->
                    updateTheme(singleStockTheme)
                }
                EventTracker.trackEvent("click_Course_Cyl_Gg_Xl", Pair("code", stock?.symbol ?: ""))
            }
            // Posted so the root has been laid out and has a real height. For a root of 544dp:
            // (544 − 44) × 0.4 = 200dp, so the list is capped at 50dp.
            root.post {
                val height = root.height
                val listHeight = ((height - 44.dp) * 0.4f).toInt()
                rvBusiness.setMaxHeight(listHeight - 150.dp)
            }
            // Built with the same palette that updateBusinessList uses for the pie slices.
            val mAdapter = SingleStockAdapter(chartColors)
            rvBusiness.adapter = mAdapter
            // 样式
            ChartStyler.stylePieChart(pieChartSingleStock)
            // These settings turn the pie into a ring: no offsets, a transparent hole at 58%
            // radius and no translucent circle.
            pieChartSingleStock.minOffset = 0f
            pieChartSingleStock.G(0f, 0f, 0f, 0f)
            pieChartSingleStock.isDrawHoleEnabled = true
            pieChartSingleStock.setHoleColor(Color.TRANSPARENT)
            pieChartSingleStock.holeRadius = 58f
            pieChartSingleStock.transparentCircleRadius = 0f
            progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
                override fun onEmptyClick() {}

                // Retrying the top panel re-requests the business data and the theme list.
                override fun onErrorClick() {
                    requestChainData()
                }
            })

            // Retrying the bottom panel re-requests only the theme list for the current symbol.
            progressContentBottom.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
                override fun onEmptyClick() {}

                override fun onErrorClick() {
                    stock?.let {
                        viewModel.requestThemeList(it.symbol)
                    }
                }
            })
        }
    }

    /**
     * Click handlers and badges are only set up when there is a stock. updateStockInfo is still
     * called afterwards, and it returns on null by itself.
     */
    private fun bindStockHeader() {
        val data = stock
        if (data != null) {
            mViewBinding.apply {
                ivTitleBack.setOnClickListener {
                    handleBack()
                }
                ivChainSearch.setOnClickListener {
                    activity?.let {
                        it.startActivity(SearchActivity.createIntentWithUsage(it, SearchUsage.INDUSTRY_CHAIN))
                    }
                }
                ivStockMarket.setVisible()
                ivStockMarket.setImageResource(ExchangeBadge.create(data).badgeRes)
                // The level icon applies only to A shares: Level 2 when the stock is from Shenzhen
                // and Level 2 quotes are available, otherwise Level 1.
                if (isAShareStock(data)) {
                    ivLevel.setImageResource(
                        if (isShenzhenStock(data) && QuoteLevelUtil.hasLevel2Quotation()) {
                            R.mipmap.icon_l_two_small
                        } else {
                            R.mipmap.icon_l_one_small
                        }
                    )
                    ivLevel.setVisible()
                } else {
                    ivLevel.setGone()
                }
            }
        }
        updateStockInfo()
    }

    /**
     * Runs on the main thread. Only events whose market code key equals the current stock's are
     * taken; the stock is swapped and the header texts and colours are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        val newStock = event.stock
        if (newStock != null && newStock.getMarketCodeKey() == stock?.let { it.getMarketCodeKey() }) {
            stock = newStock
            updateStockInfo()
        }
    }

    private fun observeViewModel() {
        viewModel.getBusinessStatusLiveData().observe(viewLifecycleOwner, object : Observer<Int> {

            // Business status codes (SingleStockViewModel's): 0 shows content, 1 shows loading and
            // 3 shows an error. Null and any other value, including 2, are ignored.
            override fun onChanged(integer: Int?) {
                if (integer == null || integer != 0) {
                    if (integer == null || integer != 1) {
                        if (integer != null && integer == 3) {
                            showError()
                        }
                    } else {
                        showLoading()
                    }
                } else {
                    showContent()
                }
            }
        })

        // Each new business list replaces both the adapter data and the pie chart.
        viewModel.getBusinessLiveData().observe(viewLifecycleOwner, object : Observer<List<SingleStockBusiness>?> {

            override fun onChanged(singleStockBusinesses: List<SingleStockBusiness>?) {
                updateBusinessList(singleStockBusinesses)
            }
        })

        // The first theme is shown by default; a null or empty list clears the theme labels to "-
        // -".
        viewModel.getThemeLiveData().observe(viewLifecycleOwner, object : Observer<ArrayList<SingleStockTheme>?> {

            override fun onChanged(singleStockThemes: ArrayList<SingleStockTheme>?) {
                if (singleStockThemes == null || singleStockThemes.isEmpty()) {
                    updateTheme(null)
                } else {
                    updateTheme(singleStockThemes[0])
                }
            }
        })

        viewModel.getThemeStatusLiveData().observe(viewLifecycleOwner, object : Observer<Int> {

            // Theme status codes: 0 shows content and the selector row, 1 shows loading, 3 shows
            // an error and 2 shows the empty view. Null and any other value leave the bottom panel
            // unchanged.
            override fun onChanged(integer: Int?) {
                if (integer == null || integer != 0) {
                    if (integer == null || integer != 1) {
                        if (integer == null || integer != 3) {
                            if (integer != null && integer == 2) {
                                mViewBinding.apply {
                                    progressContentBottom.showEmpty()
                                    clChainSel.setGone()
                                    val text = mViewBinding.tvThemePanelTitle.text
                                    // The empty marker is appended once to the title text
                                    // already shown.
                                    mViewBinding.tvThemePanelTitle.text = text.toString().removeSuffix("(暂无)") + "(暂无)"
                                }
                            }
                        } else {
                            mViewBinding.apply {
                                clChainSel.setGone()
                                progressContentBottom.showError()
                            }
                        }
                    } else {
                        mViewBinding.apply {
                            clChainSel.setGone()
                            progressContentBottom.showLoading()
                        }
                    }
                } else {
                    mViewBinding.apply {
                        clChainSel.setVisible()
                        progressContentBottom.showContent()
                    }
                }
            }
        })
    }

    /**
     * Missing last price or previous close fall back to 0.0 before formatting. The colour resolved
     * from StockCalc.changeRatio is applied to both the price and the change text.
     */
    private fun updateStockInfo() {
        val data = stock ?: return
        mViewBinding.apply {
            tvStockNameId.text = "${data.name}(${data.symbolWithMarket()})"
            tvStockNewestPrice.text = data.getLastPriceStr()
            val upDown = StockCalc.changeRatio(data)
            val textColor = ColorResolver.resolveDefaultColor(upDown, root.context)
            tvStockNewestPrice.textColor = textColor
            val diff = StockFormatter.formatRatioPercent(
                (data.dynaQuotation?.lastPrice ?: 0.0).toFloat(),
                (data.statistics?.preClosePrice ?: 0.0).toFloat(),
                2
            )
            // The "--" placeholder from the formatter is shown as "- -", matching the other empty
            // labels on this page.
            tvStockUpDown.text = if (diff == "--") "- -" else diff
            tvStockUpDown.textColor = textColor
        }
    }

    /**
     * Any previous registry is finished first, so only one subscription is ever active. Without a
     * stock, nothing is subscribed.
     */
    private fun subscribeQuote() {
        unsubscribeQuote()
        val data = stock ?: return
        quoteSubscription = QuoteSocketHelper.subscribe(data.parse2CanSubscribe())
    }

    private fun unsubscribeQuote() {
        quoteSubscription?.finishAll()
    }

    /**
     * The adapter always gets the new list, even when it is null or empty. The chart keeps its
     * previous data when there are no entries, because the method returns before replacing it.
     */
    private fun updateBusinessList(singleStockBusinesses: List<SingleStockBusiness>?) {
        mViewBinding.apply {
            (rvBusiness.adapter as? SingleStockAdapter)?.setNewData(singleStockBusinesses)
            val pieEntries = ArrayList<PieEntry>()
            val colors = ArrayList<Int>()
            singleStockBusinesses?.forEachIndexed { index, singleStockBusiness ->
                val rate = singleStockBusiness.rate ?: 0.0
                pieEntries.add(PieEntry(rate.toFloat(), singleStockBusiness.getProjectNameNotNull()))
                // Colours cycle through the palette: with 15 colours, index 15 maps to 15 % 15 = 0
                // and reuses the first colour, and index 16 reuses the second.
                colors.add(chartColors[index % chartColors.size])
            }
            if (pieEntries.isEmpty()) {
                return
            }
            // No label, no gaps between slices and no value text; the list beside the chart
            // carries the names.
            val set = PieDataSet(pieEntries, null)
            set.sliceSpace = 0f
            set.colors = colors
            set.setDrawValues(false)
            pieChartSingleStock.data = PieData(set)
            pieChartSingleStock.postInvalidate()
        }
    }

    /**
     * A null theme clears the labels but still runs the tracking and stores null, without touching
     * the web page. A theme with the same code as the stored one returns early while the name
     * label is non-empty, so there is no tracking or reload.
     */
    private fun updateTheme(singleStockTheme: SingleStockTheme?) {
        mViewBinding.apply {
            var status = "off"
            if (singleStockTheme == null) {
                tvChainName.text = "- -"
                tvChainUpDown.text = "- -"
            } else {
                val originThemeCode = viewModel.theme?.themeCode
                val themeCode = singleStockTheme.themeCode
                // 判断是不是同一个概念
                if (originThemeCode == null || themeCode == null || originThemeCode != themeCode || tvChainName.text.isNullOrEmpty()) {
                    tvChainName.text = singleStockTheme.getThemeNameNotNull()
                    tvChainUpDown.text = singleStockTheme.getIncreaseStrNotNull()
                    context?.let {
                        tvChainUpDown.textColor = ColorResolver.resolveDefaultColor(
                            singleStockTheme.increase?.toDouble(),
                            it
                        )
                    }
                } else {
                    // 相同概念返回
                    return
                }
            }
            // The arrow and the "on" status depend on there being more than one theme, which is
            // the same threshold the selector click uses.
            if ((viewModel.getThemeLiveData().value?.size ?: 0) > 1) {
                ivChainSel.setVisible()
                status = "on"
            } else {
                ivChainSel.setGone()
            }
            stock?.let { EventTracker.trackEvent("enter_Course_Cyl_Gg", Pair("code", it.symbol), Pair("status", status)) }
            // 保存当前概念信息
            viewModel.theme = singleStockTheme
            // A theme with a null code is passed to the web page as an empty string.
            singleStockTheme?.let { showThemeWebView(it.themeCode ?: "") }
        }
    }

    /**
     * The web page is found by its class-name tag. If it already exists, it is told the new theme
     * code instead of being recreated; otherwise a new one is committed into fl_chain_container
     * under that tag, which lets later calls find it.
     */
    private fun showThemeWebView(themeCode: String) {
        val fragmentTag = WebViewFragment::class.java.simpleName
        val fragmentByTag = childFragmentManager.findFragmentByTag(fragmentTag)
        if (fragmentByTag != null && fragmentByTag is WebViewFragment) {
            fragmentByTag.notifyChainData(themeCode)
        } else {
            val webData: IWebData = buildThemeWebData(themeCode)
            val newFragment: WebViewFragment = WebViewFragment.newInstance(webData)
            FragmentUtils.commitFragment(
                childFragmentManager,
                R.id.fl_chain_container,
                newFragment,
                fragmentTag,
                false,
                false
            )
        }
    }

    private fun buildThemeWebData(themeCode: String): IWebData {
        // The domain entry is a format string. The arguments are filled into its placeholders in
        // order: empty, "1", the theme code, then the user token, so their order must match the
        // template.
        val webUrl = String.format(
            DomainUtil.getPageDomain(PageType.CHAIN_STRUCTURE_PAGE),
            "",
            "1",
            themeCode,
            UserHelper.getInstance().token
        )
        return WebViewData.Builder(WebDataType.LOAD_FROM_URL, webUrl)
            .setWhiteTitle(false)
            .hasTheme(true)
            .canShowH5Title(false)
            .canShowTitleBarBottomLine(false)
            .canShowChainTitle(false)
            .title("")
            .subTitle("")
            .build()
    }

    /**
     * Loads the business data and theme list for the stock's symbol; the top panel's retry calls
     * this too.
     */
    private fun requestChainData() {
        stock?.let { viewModel.loadData(it.symbol) }
    }

    private fun showLoading() {
        mViewBinding.progressContent.showLoading()
    }

    private fun showContent() {
        mViewBinding.progressContent.showContent()
    }

    private fun showError() {
        mViewBinding.progressContent.showError()
    }

    companion object {
        /**
         * The argument key must match the one initStockFromArguments reads, or the fragment starts
         * with no stock.
         */
        fun newInstance(stock: Stock): SingleStockFragment {
            return SingleStockFragment().apply {
                arguments = Bundle().apply { putParcelable("key_stock_data", stock) }
            }
        }

        /**
         * Fifteen colours shared by the pie slices and the business list adapter; entries past the
         * fifteenth wrap around by index modulo the list size.
         */
        private val chartColors: List<Int> = listOf(
            Color.parseColor("#FF693C"),
            Color.parseColor("#2CC8FF"),
            Color.parseColor("#378EFF"),
            Color.parseColor("#7C6DFF"),
            Color.parseColor("#47D467"),
            Color.parseColor("#C6E217"),
            Color.parseColor("#F6BE48"),
            Color.parseColor("#C086DD"),
            Color.parseColor("#71B9AB"),
            Color.parseColor("#769FCD"),
            Color.parseColor("#E18491"),
            Color.parseColor("#85D299"),
            Color.parseColor("#C2CCCF"),
            Color.parseColor("#AF9BB8"),
            Color.parseColor("#D0C7B5")
        )
    }
}
