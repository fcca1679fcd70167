/*
 * Binds a chat card that shows a fixed index together with market-wide rise, fall and flat counts.
 * Each bindContent call cancels the previous overview request and starts a new one; its result
 * arrives on the main thread and goes to updateCountsView. The method then binds a fixed index
 * description (market "sh", code "000001") to the index view and wires the card click to the
 * quotation detail screen. The only state kept between binds is the pending request subscription,
 * which is why unsubscribe must run before the new subscribe.
 */
package com.soltetec.newstar.module.ai.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.nortevio.stock.chart.model.CategoryInfo
import com.lorneza.data.Stock
import com.soltetec.newstar.module.ai.widget.AiStockIndexView
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockRemote
import com.soltetec.newstar.module.quote.quote.quotelist.widget.HorizontalPercentView
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.OverviewDistribution
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SectorDetail
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.sensorsdata.SensorsEventHelper
import kotlin.math.max
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * @description  大盘指数表现组
 **/
class AiMarketOverviewHolder(itemView: View, context: Context) :
    PlaceholderMessageViewHolder(itemView, context) {

    private val titleView = itemView.findViewById<TextView>(R.id.tv_stock_market_title)

    private val riseCountView = itemView.findViewById<TextView>(R.id.tv_rise_count)

    private val fallCountView = itemView.findViewById<TextView>(R.id.tv_fall_count)

    private val percentView = itemView.findViewById<HorizontalPercentView>(R.id.percent_view)

    private val marketLayout = itemView.findViewById<LinearLayout>(R.id.ll_stock_market_layout)

    /**
     * Holds the in-flight overview request so the next bind can cancel it before starting another.
     * Without this, a response from an earlier bind could still write counts after the holder has
     * been rebound.
     */
    private var overviewSubscription: Subscription? = null

    /**
     * Builds the CategoryInfo for the index view from the market and code, marks it as a plate on
     * the "SHA" exchange and copies the name.
     */
    private fun SectorDetail.toCategoryInfo(): CategoryInfo {
        return CategoryInfo().apply {
            setMarketCode(this@toCategoryInfo.market, this@toCategoryInfo.code)
            exchange = "SHA"
            type = 0
            isPlate = true
            isHkUsHsgt = false
            name = this@toCategoryInfo.name
        }
    }

    private fun bindIndexView(sectorDetail: SectorDetail) {
        // Any exception thrown while finding or updating the index view is printed and swallowed,
        // so the click listener is still wired afterwards.
        try {
            itemView.findViewById<AiStockIndexView>(com.soltetec.newstar.R.id.aiStockIndexView)
                .updateCategory(sectorDetail.toCategoryInfo(), true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateCountsView(integers: Array<Int>) {
        // Each count is scaled against the largest one, so the largest bar is drawn full. For
        // example, rise 2000, fall 1000 and flat 500 give 1.0, 0.5 and 0.25. The floor of 1 keeps
        // all-zero counts from dividing by zero; each bar then gets 0.
        val maxValue = max(1, integers.max() ?: 1)
        val percents =
            integers.map { 1.0f * it / maxValue }
        val levelPercent = HorizontalPercentView.LevelPercent()
        // bindContent fixes the order: index 0 (rise) goes left, index 1 (fall) goes right and
        // index 2 (flat) goes in the center.
        levelPercent.left = percents[0]
        levelPercent.right = percents[1]
        levelPercent.center = percents[2]
        percentView.levelPercent = levelPercent
        riseCountView.text = "涨${integers[0]}家"
        fallCountView.text = "跌${integers[1]}家"
    }

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        OptionalStockRemote.unsubscribe(overviewSubscription)
        overviewSubscription = HttpApiFactory.getQuoteListApi()
            .getOverviewDistribution()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<Result<OverviewDistribution>>() {
                override fun onNext(result: Result<OverviewDistribution>) {
                    val integers = arrayOf(result.data.riseCount, result.data.fallCount, result.data.flatCount)
                    updateCountsView(integers)
                }
            })

        titleView.text = "大盘指数表现"
        val sectorDetail = SectorDetail().apply {
            market = "sh"
            code = "000001"
            name = "上证指数"
        }
        bindIndexView(sectorDetail)

        // Setting a listener replaces the one from any earlier bind. Clicks record the current
        // message's question and open the detail screen for the same fixed index on exchange
        // "SHA".
        marketLayout.setOnClickListener {
            SensorsEventHelper.clickAnswerMore(messageBase.questionStr, "stockpage")
            val stock = Stock()
            stock.name = sectorDetail.name
            stock.exchange = "SHA"
            stock.market = sectorDetail.market
            stock.symbol = sectorDetail.code
            context.startActivity(
                QuotationDetailActivity.createParcelableIntent(context,
                    stock,"AI_wencai"))
        }
    }
}
