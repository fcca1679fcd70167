/*
 * Drives a home card for the Shanghai index: a live price from the quote socket delivered through
 * EventBus, rise/fall/flat bars from a cached or fetched overview, and an intraday chart fragment
 * marked with alarm tooltips. onViewCreated binds the views and attaches the chart; the host then
 * calls startListening to receive quotes, refreshData to load the bars and alarms, and release to
 * stop quote delivery. Alarm loading first looks up the latest trading day, then queries that
 * day's alarms. Once a lookup succeeds, later refreshes reuse its timestamp. onDestroy cancels the
 * overview, trading-day and alarm requests.
 */
package com.soltetec.newstar.module.home

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.nortevio.stock.chart.AvgChartFragment
import com.nortevio.stock.chart.interaction.OnChartClickListener
import com.nortevio.stock.chart.tooltip.TooltipData
import com.lorneza.data.Stock
import com.lorneza.db.StockDbHelper
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.marketindex.StockIndex
import com.soltetec.newstar.module.quote.quote.quotelist.alarm.QuoteAlarmModel
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionModel
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.HorizontalPercentAnimatorView
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.DensityUtils
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.OverviewDistribution
import com.sina.ggt.httpprovider.data.QuoteAlarm
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 今日行情Delegate
 **/
class TodayMarketDelegate(private val activity: FragmentActivity) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    //是否是展开状态
    private var expanded: Boolean = false
    /**
     * Created by subscribeQuoteSocket and finished by release.
     */
    private var socketSubscription: SubscriberRegistry? = null
    private var overviewSubscription: Subscription? = null
    private val quoteApi by lazy { QuoteAlarmModel() }
    /**
     * Last Shanghai index quote received; while null, openQuotationDetail does nothing.
     */
    private var currentQuote: SimpleQuote? = null
    /**
     * Set only when the trading-day lookup returns data, so refreshData can skip the lookup;
     * release clears it.
     */
    private var alarmTimeValid: Boolean = false
    private var limitUpSubscription: Disposable? = null
    private var alarmSubscription: Subscription? = null
    private lateinit var avgChartFragment: AvgChartFragment
    private lateinit var riseText: TextView
    private lateinit var titleText: TextView
    private lateinit var failText: TextView
    private lateinit var percentView: HorizontalPercentAnimatorView
    private lateinit var indexLayout: ConstraintLayout
    private lateinit var percentGroupLayout: ConstraintLayout
    private lateinit var rowImage: ImageView
    private lateinit var hsAbnormalContainer: FrameLayout
    private lateinit var indexPointText: TextView
    private lateinit var raisePriceText: TextView
    private lateinit var raiseLimitText: TextView
    private lateinit var indexPriceLayout: ConstraintLayout
    private lateinit var fragmentContainerLayout: ConstraintLayout
    /**
     * Pixel height the chart container grows to on expanding; collapsing animates it back to 0.
     */
    private val collapsedHeight = DensityUtils.dp2px(activity, 171f)
    /**
     * Day, in milliseconds, whose alarms were last requested; reused by refreshData while
     * alarmTimeValid is true.
     */
    private var alarmTimestamp = System.currentTimeMillis()
    private val quoteAlarmApi by lazy { QuoteAlarmModel() }
    /**
     * True only for the first bind of the percent view; showPercentBars clears it afterwards.
     */
    private var firstRender = true

    /**
     * bindViews must run first, because the listeners use the lateinit views and the chart
     * fragment it creates.
     */
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        bindViews()
        bindClickListeners()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_today_market, container, false)
    }

    private fun bindViews() {
        riseText = contentView.findViewById(R.id.tv_rise_text)
        titleText = contentView.findViewById(R.id.tv_title)
        failText = contentView.findViewById(R.id.tv_decline_text)
        percentView = contentView.findViewById(R.id.percent_view)
        indexLayout = contentView.findViewById(R.id.cl_index_layout)
        percentGroupLayout = contentView.findViewById(R.id.percent_group_layout)
        indexPointText = contentView.findViewById(R.id.tv_index_point_text)
        raisePriceText = contentView.findViewById(R.id.tv_raise_price_text)
        raiseLimitText = contentView.findViewById(R.id.tv_raise_limit_text)
        indexPriceLayout = contentView.findViewById(R.id.cl_index_price_layout)
        fragmentContainerLayout = contentView.findViewById(R.id.cl_container)
        rowImage = contentView.findViewById(R.id.iv_angle_image)
        hsAbnormalContainer = contentView.findViewById(R.id.fragment_container_hs_abnormal)
        // The chart is built for the Shanghai index category and placed into the abnormal
        // container; commitAllowingStateLoss keeps the commit from throwing if the activity state
        // is already saved.
        avgChartFragment = AvgChartFragment.newInstance(QuoteUtils.buildShIndexCategory(), false)
        avgChartFragment.setAvgVolumeVisible(true)
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container_hs_abnormal, avgChartFragment).commitAllowingStateLoss()
    }

    private fun bindClickListeners() {
        indexLayout.setOnClickListener {
            // The event name is picked from the state before the toggle.
            SensorsBaseEvent.onEvent(if (expanded) "click_main_jrdp_less" else "click_main_jrdp_more")
            expanded = !expanded
            rowImage.setImageResource(if (expanded) R.mipmap.ic_arrow_market_up else R.mipmap.ic_arrow_market_down)
            // Expanding runs from 0 to collapsedHeight; collapsing runs the other way.
            val form = if (expanded) 0 else collapsedHeight
            val to = if (expanded) collapsedHeight else 0
            animateHeight(form, to)
        }
        indexPriceLayout.clickThrottledDefault {
            openQuotationDetail()
        }
        percentGroupLayout.clickThrottledDefault {
            openQuotationDetail()
        }
        avgChartFragment.onChartEvent(object : OnChartClickListener {
            override fun onChartClick(event: MotionEvent) {
                openQuotationDetail(true)
            }
        })
    }

    /**
     * For 300 ms, each animated int is written into the container's height, followed by a layout
     * request.
     */
    private fun animateHeight(form: Int, to: Int) {
        val animator = ValueAnimator.ofInt(form, to)
        animator.setDuration(300).addUpdateListener {
            fragmentContainerLayout.layoutParams.height = it.animatedValue as Int
            fragmentContainerLayout.requestLayout()
        }
        animator.start()
    }

    /**
     * A cached overview for today is shown without any network call. Otherwise any earlier request
     * is cancelled before a new fetch, whose result arrives on the main thread.
     */
    private fun requestOverview() {
        val cache = HomeTabCache.getToday()
        if (cache != null) {
            showOverview(cache)
            return
        }
        unsubscribeIfActive(overviewSubscription)
        overviewSubscription = HttpApiFactory.getQuoteListApi().overviewDistribution.observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            ResultSubscriber<Result<OverviewDistribution>>() {
            override fun onNext(result: Result<OverviewDistribution>) {
                showOverview(result)
            }

            override fun onApiError(error: NBApiException?) {
                super.onApiError(error)
                // On an API error the bars are hidden, not left stale.
                percentGroupLayout.visibility = View.GONE
            }
        })
    }

    private fun subscribeQuoteSocket() {
        // Only the Shanghai index is subscribed; its updates arrive as StockItem events in
        // onIndexEvent.
        socketSubscription = QuoteSocketHelper.subscribeStocks(StockConverter.toStocksFromItems(listOf(SimpleQuote(StockIndex.SH))))
    }

    /**
     * Any StockItem that is not the Shanghai index is ignored. A match becomes currentQuote,
     * updates the three texts in one colour chosen from the change, and, when statistics are
     * present, is stored with the Shanghai exchange set and gives the chart its previous close.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIndexEvent(event: StockItem) {
        val stock = event.stock
        val simpleStock = StockConverter.toStockItem(stock)
        if (StockConverter.isSameQuote(SimpleQuote(StockIndex.SH), simpleStock)) {
            currentQuote = simpleStock
            indexPointText.text = QuoteUtils.formatPriceByMarket(simpleStock.market, simpleStock.price)
            raisePriceText.text = QuoteUtils.formatByMarket(simpleStock.market, simpleStock.change)
            raiseLimitText.text = QuoteUtils.formatPercent(simpleStock.percent)
            val color = QuoteUtils.getRateTextColor(context, simpleStock.change)
            indexPointText.setTextColor(color)
            raisePriceText.setTextColor(color)
            raiseLimitText.setTextColor(color)
            val statistics = stock.statistics
            if (statistics != null) {
                val preClose = statistics.preClosePrice
                stock.exchange = StockIndex.SH.stockExchange
                StockDbHelper.getInstance().putStock(stock)
                avgChartFragment.setPreClose(preClose.toFloat())
            }
        }
    }

    /**
     * Asks for one trading day of the "sh" market. A success with a non-empty list converts its
     * first value from seconds to milliseconds, so 1,000 becomes 1,000,000. An empty or failed
     * reply falls back to now without setting alarmTimeValid, so the next refresh tries the lookup
     * again.
     */
    private fun requestLimitUpTime() {
        disposeIfActive(limitUpSubscription)
        limitUpSubscription = LimitUpWindDirectionModel().requestTradingDays("sh", 1).subscribeWith(object : BaseResultSubscriber<Result<List<Long>?>>() {
            override fun onNext(t: Result<List<Long>?>) {
                if (t.code == 200 && !t.data.isNullOrEmpty()) {
                    alarmTimeValid = true
                    requestQuoteAlarms(t.data!![0] * 1000)
                } else {
                    requestQuoteAlarms(System.currentTimeMillis())
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                requestQuoteAlarms(System.currentTimeMillis())
            }
        })
    }

    /**
     * The given day's start and end are turned into seconds and sent with the end first. The
     * arguments 20 and 3 pass through unchanged.
     */
    private fun requestQuoteAlarms(time: Long) {
        alarmTimestamp = time
        val startTime = TimeFormatter.startOfDay(time) / 1000
        val endTime = TimeFormatter.endOfDay(time) / 1000
        // Any earlier alarm request is cancelled first, so only the latest day's alarms reach the
        // chart.
        unsubscribeIfActive(alarmSubscription)
        alarmSubscription = quoteAlarmApi.queryQuoteAlarms(endTime, startTime, 20, 3).subscribe(object : ResultSubscriber<Result<List<QuoteAlarm>>>() {
            override fun onNext(t: Result<List<QuoteAlarm>>) {
                if (t.isSuccess) {
                    // A failed result or null data leaves the chart's current tooltips in place.
                    val data = t.data ?: return
                    handleQuoteAlarm(data)
                }
            }
        })
    }

    /**
     * Filtering and mapping run on the Default dispatcher, and the finished list is handed to the
     * chart on Main.
     */
    private fun handleQuoteAlarm(alarms: List<QuoteAlarm>) {
        GlobalScope.launch(Dispatchers.Main) {
            val tooltipDataList = withContext(Dispatchers.Default) {
                // Keeps only alarms with RuleId "1" that name at least one stock; each tooltip
                // uses the first stock's name and PriceLimit, with AlarmTime converted from
                // seconds.
                val quoteAlarms = alarms.filter { it.RuleId == "1" && it.Stocks.isNotEmpty() }
                val tooltipDataList = quoteAlarms.map {
                    TooltipData().apply {
                        time = DateTime(it.AlarmTime * 1000)
                        title = it.Stocks[0].Name
                        extra = NumberFormatUtils.formatUnitWithDigits(it.Stocks[0].PriceLimit, 2)
                    }
                }
                // Orders the tooltips by time, earliest first.
                tooltipDataList.sortedWith(Comparator { o1, o2 -> (o1.time.millis - o2.time.millis).toInt() })
            }
            avgChartFragment.setAvgList(tooltipDataList)
        }
    }

    /**
     * A null result or null data leaves the bars and their visibility unchanged.
     */
    private fun showOverview(result: Result<OverviewDistribution>?) {
        result?.data?.apply {
            showPercentBars(arrayOf(riseCount, fallCount, flatCount))
            percentGroupLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Each count is divided by the largest, with a floor of 1. Rise 300, fall 150, flat 50 give
     * 1.0, 0.5 and about 0.17; all zeros give 0 each. Array order matches the LevelPercent
     * arguments: rise, fall, flat. Only the rise and fall counts are shown as text.
     */
    private fun showPercentBars(array: Array<Int>) {
        val max = Math.max(1, array.max()!!)
        val rateList = array.map { it * 1f / max }
        val levelPercent = HorizontalPercentAnimatorView.LevelPercent(rateList[0], rateList[1], rateList[2])
        percentView.bindLevelPercent(levelPercent, firstRender)
        riseText.text = array[0].toString()
        failText.text = array[1].toString()
        firstRender = false
    }

    /**
     * Reloads the bars and, depending on alarmTimeValid, either the stored day's alarms or the
     * trading-day lookup.
     */
    fun refreshData() {
        requestOverview()
        if (alarmTimeValid) requestQuoteAlarms(alarmTimestamp) else requestLimitUpTime()
    }

    /**
     * Stops socket updates and event delivery. It also clears alarmTimeValid, so the next
     * refreshData looks up the trading day again.
     */
    fun release() {
        alarmTimeValid = false
        socketSubscription?.finishAll()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Must be paired with release, which undoes both the socket subscription and the EventBus
     * registration.
     */
    fun startListening() {
        subscribeQuoteSocket()
        EventBus.getDefault().register(this)
    }

    /**
     * Cancels only the network requests; the socket and EventBus are left to release.
     */
    override fun onDestroy() {
        super.onDestroy()
        overviewSubscription?.unsubscribe()
        disposeIfActive(limitUpSubscription)
        unsubscribeIfActive(alarmSubscription)
    }

    /**
     * Builds a Stock from the last index quote. aIndexChange is true only when the open comes from
     * a chart click.
     */
    private fun openQuotationDetail(aIndexChange: Boolean = false) {
        if (currentQuote == null) return
        val stock = Stock().apply {
            name = currentQuote?.name
            symbol = currentQuote?.code
            market = currentQuote?.market
        }
        context?.startActivity(QuotationDetailActivity.createAIndexChangeIntent(context, stock, aIndexChange, "main_jrdp"))
    }

    /**
     * Disposes only a non-null disposable that is still active.
     */
    private fun disposeIfActive(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * Unsubscribes only a non-null subscription that is still active.
     */
    private fun unsubscribeIfActive(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }
}
