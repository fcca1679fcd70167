/*
 * Coordinates the call-auction price chart, its volume bars and the average-price chart's Y range
 * for individual stocks. Once registerDataSource attaches it to the CategoryChart, it receives
 * quote lists and subscription changes as a QuoteListCallback and caches the latest quotes.
 * bindViews must run before anything shows, since view updates return early while a needed view is
 * null. Visibility follows priceCompetitionType: keep types fix it, and auto-start types show it
 * once subscribed and the last quote is past 9:15:11.
 */
package com.nortevio.stock.chart.guide

import android.view.View
import android.widget.LinearLayout
import com.nortevio.stock.chart.callback.CategoryChart
import com.nortevio.stock.chart.callback.QuoteListCallback
import com.nortevio.stock.chart.model.CategoryInfo
import com.nortevio.stock.chart.model.PriceCompetitionType
import com.nortevio.stock.chart.model.QuoteData
import com.nortevio.stock.chart.util.ChartUtils
import com.nortevio.stock.chart.util.DateUtil
import com.nortevio.stock.chart.view.AvgChartView
import com.nortevio.stock.chart.view.OnMaxMinChangeListener
import com.nortevio.stock.chart.view.PriceCompetitionChartView
import com.nortevio.stock.chart.view.PriceCompetitionVolumeView

/**
 * 集中管理：集合竞价图、集合竞价量能柱状图、集合竞价与均价线联合的Y轴范围
 **/
class PriceCompetitionController(
    private val categoryInfo: CategoryInfo?,
    private val categoryChart: CategoryChart?,
    private var priceCompetitionType: PriceCompetitionType
) :
    QuoteListCallback {

    /**
     * Last value from onSubscribeChanged; while true, setPriceCompetitionVisible leaves the
     * average chart's range to the max/min listener.
     */
    private var subscribed: Boolean = false
    private var quotes: MutableList<QuoteData>? = ArrayList()
    private var priceCompetitionChartView: PriceCompetitionChartView? = null
    private var priceCompetitionVolumeView: PriceCompetitionVolumeView? = null
    private var priceCompetitionLayout: LinearLayout? = null
    private var avgChartView: AvgChartView<*>? = null

    /**
     * Covers only what onQuotesLoaded needs; the layout and average chart are checked later in
     * setPriceCompetitionVisible.
     */
    private val isReady: Boolean
        get() = ChartUtils.isIndividualStock(categoryInfo)
                && priceCompetitionVolumeView != null && priceCompetitionChartView != null

    /**
     * 最后一条行情晚于当日 9:15:11 时显示集合竞价
     */
    private fun collapseAfterMorningSession(quotes: List<QuoteData>?) {
        // Can only show the view, never hide it; it skips when unsubscribed, when the list is
        // empty or when the type is keep-close.
        if (subscribed
            && quotes != null && quotes.size > 0
            && !ChartUtils.isKeepClose(priceCompetitionType)
        ) {
            val quoteData = quotes[quotes.size - 1]
            // The test is strictly greater than 9:15:11 on the quote's own day, so a last quote at
            // 9:15:12 shows the view and one at exactly 9:15:11 does not.
            if (quoteData.tradeDate != null && quoteData.tradeDate!!.millis > DateUtil.setTimeOfDay(
                    quoteData.tradeDate!!.millis,
                    9, 15, 11
                )
            ) {
                setPriceCompetitionVisible(true)
            }
        }
    }

    override fun onSubscribeChanged(subscribed: Boolean) {
        this.subscribed = subscribed
        // Keep types ignore the subscription: KEEP_START shows the view, and any other keep type
        // hides it.
        if (ChartUtils.isKeepType(priceCompetitionType)) {
            setPriceCompetitionVisible(priceCompetitionType == PriceCompetitionType.KEEP_START)
            return
        }
        // For auto-start types, subscribing with cached quotes defers to the time check and
        // unsubscribing hides; other types change nothing here.
        if (ChartUtils.isAutoStart(priceCompetitionType)) {
            if (subscribed) {
                if (!quotes.isNullOrEmpty()) {
                    collapseAfterMorningSession(quotes)
                }
            } else {
                setPriceCompetitionVisible(false)
            }
        }
    }

    override fun onQuotesLoaded(list: MutableList<QuoteData>?) {
        quotes = list
        // Quotes are cached even when not ready, so reloadQuoteData can replay them after
        // bindViews.
        if (isReady) {
            priceCompetitionChartView!!.setQuotes(list, categoryInfo?.preClose)
            priceCompetitionVolumeView!!.setQuotes(list)
            collapseAfterMorningSession(list)
        }
    }

    /**
     * Reports the subscription flag, not the actual view state, so a KEEP_START view can show
     * while this returns false.
     */
    fun isVisible(): Boolean {
        return subscribed
    }

    fun refreshVisibility() {
        if (ChartUtils.isKeepStart(priceCompetitionType)) {
            setPriceCompetitionVisible(true)
        } else if (ChartUtils.isKeepClose(priceCompetitionType)) {
            setPriceCompetitionVisible(false)
        } else {
            setPriceCompetitionVisible(subscribed)
        }
    }

    fun bindViews(
        avgChartView: AvgChartView<*>?,
        view: PriceCompetitionChartView?,
        view2: LinearLayout?,
        view3: PriceCompetitionVolumeView?
    ) {
        this.avgChartView = avgChartView
        this.priceCompetitionChartView = view
        this.priceCompetitionLayout = view2
        this.priceCompetitionVolumeView = view3
    }

    /**
     * Replays the cached list through onQuotesLoaded, e.g. once views are bound.
     */
    fun reloadQuoteData() {
        onQuotesLoaded(quotes)
    }

    fun unregisterDataSource() {
        categoryChart?.setLoadingListener(null)
    }

    fun registerDataSource() {
        categoryChart?.setLoadingListener(this)
    }

    /**
     * Only stores the type; refreshVisibility applies it.
     */
    fun setPriceCompetitionType(priceCompetitionType: PriceCompetitionType) {
        this.priceCompetitionType = priceCompetitionType
    }

    /**
     * 显示或隐藏集合竞价视图，并据此设置均价图的Y轴范围
     */
    fun setPriceCompetitionVisible(visible: Boolean) {
        // Does nothing until all four views are bound and the category is an individual stock.
        if (!ChartUtils.isIndividualStock(categoryInfo)
            || priceCompetitionVolumeView == null
            || priceCompetitionChartView == null
            || priceCompetitionLayout == null
            || avgChartView == null
        ) return
        priceCompetitionChartView!!.visibility = if (visible) View.VISIBLE else View.GONE
        priceCompetitionLayout!!.visibility = if (visible) View.VISIBLE else View.GONE
        // Replaced on every call, so the captured visible flag matches the latest call: the
        // average chart takes the auction chart's range when visible, otherwise its own
        // avgMin/avgMax.
        priceCompetitionChartView!!.setOnChartMaxMinChangeListener(object :
            OnMaxMinChangeListener {
            override fun onMaxMinChanged(max: Float, min: Float) {
                avgChartView!!.setCustomRange(
                    if (visible) min else avgChartView!!.avgMin,
                    if (visible) max else avgChartView!!.avgMax
                )
            }
        })
        // When subscribed, the range waits for the listener as new max/min arrive; otherwise it is
        // applied once now from the stored extremes.
        if (subscribed) {
            return
        }
        avgChartView!!.setCustomRange(
            if (visible) priceCompetitionChartView!!.priceCompetitionMin else avgChartView!!.avgMin,
            if (visible) priceCompetitionChartView!!.priceCompetitionMax else avgChartView!!.avgMax
        )
    }
}
