/*
 * Embeds the Shanghai index intraday chart as a child fragment and overlays it with tooltips built
 * from the alarms of one trading day. refresh chooses the path. If a trading date is already
 * known, it reloads alarms for lastTradeTime. Otherwise it first asks for the latest trading day,
 * and it falls back to the current time on a non-200 code, an empty list or an error. The
 * trading-day call uses an RxJava 2 Disposable and the alarm call an RxJava 1 Subscription. Each
 * is cancelled before it is replaced and again in onDestroy. avgChartFragment is lateinit, so
 * onViewCreated must run before any alarm result arrives.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.hotbkplate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.nortevio.stock.chart.AvgChartFragment
import com.nortevio.stock.chart.tooltip.TooltipData
import com.soltetec.newstar.R
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.quotelist.alarm.QuoteAlarmModel
import com.soltetec.newstar.module.quote.quote.quotelist.limitup.LimitUpWindDirectionModel
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.QuoteAlarm
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsDataHelper
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime
import rx.Subscription

/**
 * 沪深异动及指数图表
 */
class HsIndexAbnormalDelegate(private val fragmentManager: FragmentManager) : PresenterDelegate<LifecyclePresenter<*, *>>() {

    /**
     * This becomes true only after a code-200 trading-days response with a non-empty list. A
     * fallback to the current time leaves it false, so the next refresh asks for the trading day
     * again.
     */
    private var hasLastTradeDate = false

    fun resetHasLastTradeDate() {
        hasLastTradeDate = false
    }

    private var limitUpDisposable: Disposable? = null
    private lateinit var avgChartFragment: AvgChartFragment
    /**
     * The initial value is never read by refresh: it only reads lastTradeTime when
     * hasLastTradeDate is true, and by then loadAlarms has overwritten it.
     */
    private var lastTradeTime = System.currentTimeMillis()
    private val presenter3 by lazy { QuoteAlarmModel() }
    private var alarmSubscription: Subscription? = null

    private fun setupChart(view: View) {
        val categoryShIndex = QuoteUtils.buildShIndexCategory()
        avgChartFragment = AvgChartFragment.newInstance(categoryShIndex, false)
        avgChartFragment.setAvgVolumeVisible(true)
        fragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_hs_abnormal, avgChartFragment)
            .commitAllowingStateLoss()
        // A tap anywhere on the section records the event and then opens the Shanghai index detail
        // screen.
        view.setOnClickListener {
            trackEnterEvent("market_hushen")
            openQuotationDetail()
        }
    }

    private fun openQuotationDetail() {
        val shIndex = QuoteUtils.buildShStock()
        context.startActivity(QuotationDetailActivity.createStockSourceIntent(context, shIndex, "market_hushen_dpyd"))
    }

    private fun loadAlarms(lastTradeDate: Long) {
        // The date is stored even on the fallback path, but refresh only reuses it once
        // hasLastTradeDate is true.
        lastTradeTime = lastTradeDate
        // The day bounds arrive in milliseconds and are divided by 1000 to get seconds. For
        // example, 1,700,000,000,000 ms becomes 1,700,000,000 s.
        val start = TimeFormatter.startOfDay(lastTradeDate) / 1000
        val end = TimeFormatter.endOfDay(lastTradeDate) / 1000
        // Any previous alarm request is cancelled first, so a stale response cannot replace the
        // tooltips of a newer day.
        unsubscribeQuietly(alarmSubscription)
        alarmSubscription = presenter3.queryQuoteAlarms(end, start, 20, 3)
            .subscribe(object : ResultSubscriber<Result<List<QuoteAlarm>>>() {
                override fun onNext(t: Result<List<QuoteAlarm>>) {
                    // A failed result or null data leaves the chart's current tooltips unchanged.
                    if (t.isSuccess) {
                        t.data?.let {
                            showAlarms(it)
                        }
                    }
                }
            })
    }

    private fun showAlarms(list: List<QuoteAlarm>) {
        val tootTipDataList = ArrayList<TooltipData>()
        for (alarm in list) {
            // Only alarms with RuleId "1" are kept.
            if (alarm is QuoteAlarm && "1" == alarm.RuleId) {
                val tootTipData = TooltipData()
                // AlarmTime is in seconds and is multiplied by 1000 for DateTime. For example,
                // 1,700,000,000 becomes 1,700,000,000,000 ms.
                tootTipData.time = DateTime(alarm.AlarmTime * 1000)
                // Alarms with no stocks are dropped. Otherwise the tooltip takes its title and its
                // two-digit PriceLimit text from the first stock only.
                if (alarm.Stocks.size > 0) {
                    tootTipData.title = alarm.Stocks[0].Name
                    tootTipData.extra = NumberFormatUtils.formatUnitWithDigits(alarm.Stocks[0].PriceLimit, 2)
                    tootTipDataList.add(tootTipData)
                }
            }
        }
        // The comparator subtracts the two times, which sorts the tooltips by time in ascending
        // order.
        tootTipDataList.sortWith(object : Comparator<TooltipData> {
            override fun compare(o1: TooltipData?, o2: TooltipData?): Int {
                return (o1!!.time.millis - o2!!.time.millis).toInt()
            }
        })
        // The chart receives the whole new list each time, and an empty list is passed through as
        // well.
        avgChartFragment.setAvgList(tootTipDataList)
    }


    /**
     * Safe to call repeatedly: a null or already-disposed value is ignored.
     */
    private fun disposeQuietly(disposable: Disposable?) {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * A null or already-unsubscribed subscription is ignored, so onDestroy can call this after any
     * earlier cancellation.
     */
    private fun unsubscribeQuietly(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        setupChart(rootView)
    }

    fun refresh() {
        if (hasLastTradeDate) {
            loadAlarms(lastTradeTime)
        } else {
            requestLimitUpStocks()
        }
    }

    fun onResume2() {
        refresh()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.delegate_quote_hs_index_abnormal, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeQuietly(limitUpDisposable)
        unsubscribeQuietly(alarmSubscription)
    }

    private fun requestLimitUpStocks() {
        disposeQuietly(limitUpDisposable)
        // This asks for one trading day of the "sh" market, and any request still in flight is
        // disposed first.
        limitUpDisposable = LimitUpWindDirectionModel().requestTradingDays("sh", 1)
            .subscribeWith(object : BaseResultSubscriber<Result<List<Long>?>>() {
                override fun onNext(t: Result<List<Long>?>) {
                    if (t.code == 200) {
                        //最后交易时间
                        val tradingDays = t.data
                        if (tradingDays != null && tradingDays.isNotEmpty()) {
                            hasLastTradeDate = true
                            // The trading day comes in seconds and is converted to milliseconds
                            // before loadAlarms. The early return skips the current-time fallback
                            // below.
                            loadAlarms(tradingDays[0] * 1000)
                            return
                        }
                    }
                    // A non-200 code, null data or an empty list all lead here, so alarms still
                    // load for today.
                    loadAlarms(System.currentTimeMillis())

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // After the base subscriber handles the error, alarms are still requested for
                    // the current time, so the chart is not left without tooltips.
                    loadAlarms(System.currentTimeMillis())

                }
            })
    }

    private fun trackEnterEvent(source: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_hushen_dpyd")
            .withParam("source", source)
            .track()
    }
}
