/*
 * Renders a strategy's home screen. It reads the strategy number and name from the arguments, then
 * asks FlowCapitalHomePresenter for a detail and a stock list. showHomeDetail merges three per-day
 * percentage series into one map keyed by formatted trade day, sorts the values by timestamp and
 * hands them to FlowCapitalTrendPresenter for the chart. showHomeList rebuilds stockMap and
 * stockList, resubscribes socket quotes and fills the adapter; StockItem events on the main thread
 * then replace matching entries in stockMap and push them to the adapter. Quote subscriptions end
 * when the page is hidden or destroyed and are renewed when it becomes visible.
 */
package com.soltetec.newstar.module.flowingcapitalselection.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.utils.DateUtils2
import com.soltetec.newstar.databinding.FragmentFlowingCapitalSelectionHomeBinding
import com.soltetec.newstar.module.agencytrack.relocate.view.RelocateRecordActivity
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.dialog.BaseIntroDialog
import com.soltetec.newstar.support.utils.StatusBarHelper
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeBestRecordBean
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeDetail
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeListBean
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalQuoteDataInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import java.util.Comparator
import java.util.Locale
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 流量资金选股
 */
class FlowingCapitalSelectionHomeFragment :
    BaseMVPViewBindingFragment<FlowCapitalHomePresenter, FragmentFlowingCapitalSelectionHomeBinding>(),
    FlowCapitalHomeView {

    companion object

    /**
     * Draws the trend chart; it is created in initViews only when an activity is attached, so
     * chart calls are skipped while it is null.
     */
    private var stockPresenter: FlowCapitalTrendPresenter? = null
    /**
     * Set by showHomeDetail and read by showBestRecords right after.
     */
    private var bestRecords: List<FlowCapitalHomeBestRecordBean>? = null
    private var subscription: Subscription? = null

    /**
     * Handle returned by subscribeQuotes; finishAll is called before each replacement so only one
     * registration stays live.
     */
    private var quoteSubscriber: SubscriberRegistry? = null
    private var adapter: FlowingCapitalSelectionHomeAdapter? = null

    //策略编号
    private var courseNo: String? = null

    //策略名称
    private var courseName: String? = null

    //走势数据按交易日合并
    private val quoteDataInfoHashMap = HashMap<String, FlowCapitalQuoteDataInfo>()
    /**
     * Keyed by lowercase market plus symbol, e.g. market "SH" and symbol "600000" give "sh600000";
     * onStockEvent only replaces keys already present.
     */
    private val stockMap: HashMap<String, Stock> = HashMap()
    /**
     * Holds the same Stock objects as stockMap, in list order, and is what gets subscribed.
     */
    private val stockList: ArrayList<Stock> = ArrayList()

    override fun createViewBinding(): FragmentFlowingCapitalSelectionHomeBinding {
        return FragmentFlowingCapitalSelectionHomeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key becomes an empty string; with no arguments at all both fields stay
            // null, which initListeners covers with ?: "" and orEmpty().
            courseNo = it.getString("COURSE_NO") ?: ""
            courseName = it.getString("COURSE_NAME") ?: ""
        }
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

    }

    override fun onUserVisible() {
        super.onUserVisible()
        // The old subscription ends before a new one starts, so repeated show/hide cycles do not
        // stack registrations; before the first list arrives stockList is empty.
        quoteSubscriber?.finishAll()
        quoteSubscriber = QuoteSocketHelper.subscribeQuotes(stockList)
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        quoteSubscriber?.apply {
            finishAll()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeIfActive(subscription)
        quoteSubscriber?.apply {
            finishAll()
        }
    }

    override fun onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(stockEvent: StockItem) {
        // Events without dynaQuotation leave the map unchanged, but the adapter is still refreshed
        // below with the current map.
        if (stockEvent.stock?.dynaQuotation != null) {
            // marketCode is lowercased to match the keys built in showHomeList; stocks not already
            // in the map are ignored, so quotes never add rows.
            if (stockMap.containsKey(stockEvent.stock?.marketCode?.lowercase(Locale.getDefault()) ?: "")) {
                stockMap[stockEvent.stock?.marketCode?.lowercase(Locale.getDefault()) ?: ""] = stockEvent.stock!!
            }
        }
        adapter?.updateStockQuotes(stockMap)
    }

    /**
     * Runs on view creation and on every pull-to-refresh; only the detail request takes the
     * strategy number.
     */
    private fun fetchData() {
        presenter?.loadHomeDetail(courseNo)
        presenter?.loadHomeList()
    }

    /**
     * Unsubscribes only when the subscription is still active, so repeated calls and null input do
     * nothing.
     */
    fun unsubscribeIfActive(subscription: Subscription?) {
        subscription?.run {
            if (!isUnsubscribed) {
                unsubscribe()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        if (context != null) {
            setStatusBarTextColor(false)
            StatusBarHelper.setTransparentStatusBar(activity)
            // The placeholder takes the status bar height so content sits below the transparent
            // status bar.
            mViewBinding.viewPlaceholder.run {
                val params = layoutParams
                params.height = StatusBarHelper.getStatusBarHeight(this@FlowingCapitalSelectionHomeFragment.context)
                layoutParams = params
            }
        }
        // initViews must run before fetchData because showHomeList dereferences adapter with !!.
        initListeners()
        initViews()
        fetchData()
    }


    private fun initListeners() {
        mViewBinding.tvTitleName.text = courseName ?: ""
        mViewBinding.ivTitleLeft.setOnClickListener {
            activity?.finish()
        }
        mViewBinding.ivAllRateIntro?.setOnClickListener {
            activity?.run {
                BaseIntroDialog(this).run {
                    setIntroText("系统以创建模拟组合的方式，将选股策略筛选出的股票，按照策略规则进行调仓模拟交易，并统计组合表现。")
                    show()
                }
            }
        }
        mViewBinding.ivTitleRight.setOnClickListener {
            activity?.run {
                startActivity(WebViewIntentHelper.flowCapitalIntroIntent(this))
            }
            SensorsDataHelper.SensorsDataBuilder("click_Lhjj_Explanation").track()

        }
        // Opens the history rebalancing page with the strategy number, name and the value 2, and
        // records a click event.
        mViewBinding.tvGoHistory.setOnClickListener {
            activity?.let {
                //跳转流量资金历史个股调仓页面
                RelocateRecordActivity.start(
                    requireActivity(),
                    courseNo.orEmpty(),
                    courseName.orEmpty(),
                    2
                )
                SensorsDataHelper.SensorsDataBuilder("click_Lhjj_Tiaocang").track()
            }
        }
    }

    private fun initViews() {
        activity?.let {
            stockPresenter = FlowCapitalTrendPresenter(it)
        }
        stockPresenter?.bindFragmentView(this, mViewBinding.llChart)
        adapter = FlowingCapitalSelectionHomeAdapter()
        mViewBinding.rlSelectionStock.layoutManager = LinearLayoutManager(context)
        mViewBinding.rlSelectionStock.adapter = adapter
        mViewBinding.smartRefresh.run {
            setRefreshHeader(
                RefreshLottieHeader(
                    this@FlowingCapitalSelectionHomeFragment.context,
                    FlowingCapitalSelectionHomeFragment::class.java.simpleName
                )
            )
            // Reloads both detail and list; hideLoading ends the refresh animation.
            setOnRefreshListener {
                fetchData()
            }
        }
    }


    override fun hideLoading() {
        mViewBinding.smartRefresh?.finishRefresh()
    }

    override fun createPresenter(): FlowCapitalHomePresenter {
        return FlowCapitalHomePresenter(this)
    }

    override fun showHomeDetail(flowCapitalHomeDetail: FlowCapitalHomeDetail) {
        bestRecords = flowCapitalHomeDetail.bestRecord
        showBestRecords()
        mViewBinding.tvTitleIntro.text = flowCapitalHomeDetail.summary
        mViewBinding.tvAllRateValue.run {
            // The gain is a fraction scaled to percent, e.g. 0.1234 becomes 12.34 and is formatted
            // with 2 decimals; null shows "--" and is colored as 0, which is green.
            text = if (flowCapitalHomeDetail.cumulativeGain != null) {
                QuotationFormatUtil.formatPercent(flowCapitalHomeDetail.cumulativeGain!! * 100, true, 2, false)
            } else {
                "--"
            }
            setTextColor(pickRateColor(flowCapitalHomeDetail.cumulativeGain ?: 0.00))
        }
        mViewBinding.tvBackRateValue.run {
            text = if (flowCapitalHomeDetail.biggestBack != null) {
                QuotationFormatUtil.formatPercent(flowCapitalHomeDetail.biggestBack!! * 100, true, 2, false)
            } else {
                "--"
            }
            setTextColor(pickRateColor(flowCapitalHomeDetail.biggestBack ?: 0.00))
        }
        // Clearing first keeps days from an earlier load out of a refresh.
        quoteDataInfoHashMap.clear()
        // Strategy points fill stockTrends; points with null tradeDay are skipped and a missing
        // pct becomes 0. An existing day entry is updated in place, otherwise a new entry is
        // created with only this field set. A second point on the same day overwrites the first.
        flowCapitalHomeDetail.strategyLines?.forEach {
            if (it != null && it.tradeDay != null) {
                if (quoteDataInfoHashMap.containsKey(formatTradeDay(it.tradeDay!!))) {
                    quoteDataInfoHashMap[formatTradeDay(it.tradeDay!!)]!!.run {
                        stockTrends = (it.pct?.toFloat() ?: 0f)
                    }
                } else {
                    quoteDataInfoHashMap[formatTradeDay(it.tradeDay!!)] =
                        FlowCapitalQuoteDataInfo(it.tradeDay!!, formatTradeDay(it.tradeDay!!),
                            stockTrends = (it.pct?.toFloat() ?: 0f))
                }
            }
        }
        // Shanghai index points fill indexTrends, merged by day the same way.
        flowCapitalHomeDetail.shangHaiLines?.forEach {
            if (it != null && it.tradeDay != null) {
                if (quoteDataInfoHashMap.containsKey(formatTradeDay(it.tradeDay!!))) {
                    quoteDataInfoHashMap[formatTradeDay(it.tradeDay!!)]!!.run {
                        indexTrends = (it.pct?.toFloat() ?: 0f)
                    }
                } else {
                    quoteDataInfoHashMap[formatTradeDay(it.tradeDay!!)] =
                        FlowCapitalQuoteDataInfo(it.tradeDay!!, formatTradeDay(it.tradeDay!!),
                            indexTrends = (it.pct?.toFloat() ?: 0f))
                }
            }
        }
        // HS300 points fill plateTrends; a day present in only one series keeps the other fields
        // at the constructor defaults.
        flowCapitalHomeDetail.hs300Lines?.forEach {
            if (it != null && it.tradeDay != null) {
                if (quoteDataInfoHashMap.containsKey(formatTradeDay(it.tradeDay!!))) {
                    quoteDataInfoHashMap[formatTradeDay(it.tradeDay!!)]!!.run {
                        plateTrends = (it.pct?.toFloat() ?: 0f)
                    }
                } else {
                    quoteDataInfoHashMap[formatTradeDay(it.tradeDay!!)] =
                        FlowCapitalQuoteDataInfo(it.tradeDay!!, formatTradeDay(it.tradeDay!!),
                            plateTrends = (it.pct?.toFloat() ?: 0f))
                }
            }
        }
        // HashMap values have no order, so they are sorted by timestamp ascending before being
        // charted.
        stockPresenter?.setChartData(
            quoteDataInfoHashMap.values.sortedWith(
                TradingDayComparator()
            )
        )
    }

    /**
     * 时间戳排序（从小到大）
     */
    class TradingDayComparator : Comparator<FlowCapitalQuoteDataInfo> {
        override fun compare(
            o1: FlowCapitalQuoteDataInfo,
            o2: FlowCapitalQuoteDataInfo
        ): Int {
            // Orders by tradingDayLong ascending; equal timestamps compare as 0 and keep their
            // relative order in sortedWith, which is stable.
            return compareValues(o1.tradingDayLong, o2.tradingDayLong)
        }
    }

    /**
     * 将交易日（秒级时间戳）格式化为 yyyy/MM/dd
     */
    private fun formatTradeDay(tradeDay: Long): String {
        // Seconds are converted to milliseconds, e.g. 1600000000 becomes 1600000000000; two
        // timestamps on the same date share one key and so merge into one chart point.
        return DateUtils2.formatTimestamp(tradeDay * 1000, "yyyy/MM/dd")
    }

    /**
     * 选择涨跌颜色：大于0为红色，否则为绿色
     * @param num 涨跌幅
     */
    private fun pickRateColor(num: Double): Int {
        return when {
            // Only values above 0 are red; 0 and negatives are green.
            num > 0 -> Color.parseColor("#FFFE2F32")
            else -> Color.parseColor("#FF00A622")
        }
    }

    override fun showHomeList(flowCapitalHomeList: List<FlowCapitalHomeListBean>) {
        // The old subscription ends before the maps are cleared, so no updates arrive for stocks
        // that are being removed.
        quoteSubscriber?.apply {
            finishAll()
        }
        stockMap.clear()
        stockList.clear()
        // An empty list shows the empty view and hides both the list and its header.
        if (flowCapitalHomeList.isEmpty()) {
            mViewBinding.ivEmptyView.visibility = View.VISIBLE
            mViewBinding.rlSelectionStock.visibility = View.GONE
            mViewBinding.llStockHead.visibility = View.GONE
        } else {
            mViewBinding.ivEmptyView.visibility = View.GONE
            mViewBinding.rlSelectionStock.visibility = View.VISIBLE
            mViewBinding.llStockHead.visibility = View.VISIBLE
        }
        flowCapitalHomeList.forEach {
            it?.let {
                val stock = Stock()
                stock.symbol = it.symbol
                stock.market = it.market
                stock.name = it.name
                // A null market yields the key prefix "null", which an incoming lowercased
                // marketCode could only match if it has that same prefix.
                stockMap[it.market?.lowercase(Locale.getDefault()) + it.symbol] = stock
                stockList.add(stock)
            }
        }
        quoteSubscriber?.finishAll()
        quoteSubscriber = QuoteSocketHelper.subscribeQuotes(stockList)
        // Requires initViews to have created the adapter, otherwise this throws.
        adapter!!.setNewData(flowCapitalHomeList)
    }

    private fun showBestRecords() {
        context?.run {
            val builder = FlowCapitalRecordViewBuilder()
            // bestRecords is passed as received, possibly null; nothing is built without a
            // context.
            val views = builder.createRecordViews(this, bestRecords)
            mViewBinding.vfHistoryResult.setViews(views)
        }
    }
}
