/*
 * Shows a selected stock's header (name, market tag, code, selection time, key prices, last price
 * and change) and keeps the price live. bindDetail fills the views, stores the info and opens a
 * quote subscription. onStockEvent then rewrites the price and change whenever a matching
 * StockItem arrives on the main thread. onViewCreated registers with the event bus, and
 * unregisterAll ends both the subscription and that registration.
 */
package com.soltetec.newstar.module.techstockselect.stockanalysis.delegate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.delegate.PresenterDelegate
import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.lorneza.StockFormatter
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.format.DateFormatUtils
import com.soltetec.newstar.databinding.DelegateStockInfoBinding
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.select.utils.StockExchangeFiller
import com.soltetec.newstar.support.utils.StockUtils
import com.sina.ggt.httpprovider.data.techstockselect.TechnologyDetailInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StockInfoDelegate(val activity: FragmentActivity)
    : PresenterDelegate<LifecyclePresenter<*, *>>() {

    private lateinit var viewBinding: DelegateStockInfoBinding

    /**
     * Set only by bindDetail; while null, onStockEvent ignores every event.
     */
    private var detailInfo: TechnologyDetailInfo? = null
    private var subscription: SubscriberRegistry? = null

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        register()
        initView()
    }

    private fun initView() {

    }

    fun reload() {

    }

    private fun subscribeStock(stock: Stock) {
        // The previous registry is finished first, so repeated bindDetail calls leave only one
        // subscription running.
        unsubscribe(subscription)
        subscription = QuoteSocketHelper.subscribeQuotation(stock)
    }

    private fun unsubscribe(subscription: SubscriberRegistry?) {
        subscription?.finishAll()
    }

    override fun createView(
        inflater: LayoutInflater,
        containerView: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DelegateStockInfoBinding.inflate(inflater)
        return viewBinding.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        val stock = event.stock ?: return
        detailInfo?.apply {
            // Both name and symbol must match, so events for other stocks are dropped.
            if (stockName == stock.name && symbol == stock.symbol) {
                val dynaQuotation = stock.dynaQuotation

                val statics = stock.statistics

                // The change ratio compares last price against previous close, with missing values
                // read as 0f. It only picks the text color.
                val raiseValue = StockFormatter.ratioChange(
                    dynaQuotation?.lastPrice?.toFloat() ?: 0f,
                    statics?.preClosePrice?.toFloat() ?: 0f
                ).toDouble()


                // Decimal places depend on the stock's market, while bindDetail always uses two.
                val priceText = StockFormatter.formatPrice(
                    dynaQuotation?.lastPrice ?: 0.0,
                    false, StockUtils.getFixNumByMarket(stock)
                )

                val raiseText = StockFormatter.formatRatioPercent(
                    dynaQuotation?.lastPrice?.toFloat() ?: 0f,
                    statics?.preClosePrice?.toFloat() ?: 0f,
                    2
                )
                viewBinding.tvPriceText.text = priceText
                viewBinding.tvRaiseText.text = raiseText
                viewBinding.tvPriceText.setTextColor(QuoteUtils.getRateTextColor(activity, raiseValue))
                viewBinding.tvRaiseText.setTextColor(QuoteUtils.getRateTextColor(activity, raiseValue))
            }
        }
    }

    /**
     * Pairs with the registration made in onViewCreated.
     */
    fun unregisterAll() {
        unsubscribe(subscription)
        unregister()
    }

    fun bindDetail(data: TechnologyDetailInfo) {
        detailInfo = data
        viewBinding.apply {
            tvStockName.text = data.stockName
            ivStockTag.setImageResource(QuoteUtils.getMarketLabelRes(data.market ?: ""))
            tvStockCode.text = data.symbol
            // selectedTime is read as seconds; a null is formatted from 0L.
            tvSelectTime.text = "${DateFormatUtils.formatSecondsDate(data.selectedTime ?: 0L)}入选"
            // Prices arrive scaled by 1000
            tvSelectPrice.text = QuoteUtils.formatNumber((data.selectedPx?.div(1000.0)).orZero(), 2).toString()
            // For example, a resistancePx of 12345 becomes 12.345 before two-decimal formatting; a
            // null shows as zero.
            tvResistancePrice.text = QuoteUtils.formatNumber((data.resistancePx?.div(1000.0)).orZero(), 2).toString()
            tvSupportPrice.text = QuoteUtils.formatNumber((data.supportPx?.div(1000.0)).orZero(), 2).toString()
            tvPriceText.text = "${(data.lastPx?.div(1000.0)).orZero().let { StockFormatter.formatPrice(it, false, 2) }} "
            // The change rate is divided by 100 for the percent text but colored by its raw value.
            // When it is null, the raise text and colors are left unchanged.
            data.pxChangeRate?.let { value ->
                tvRaiseText.text = QuoteUtils.formatPercent(value.toDouble().div(100)).toString()
                tvPriceText.setTextColor(QuoteUtils.getRateTextColor(activity, value.toDouble()))
                tvRaiseText.setTextColor(QuoteUtils.getRateTextColor(activity, value.toDouble()))
            }
            // The same Stock serves the live subscription and the click target, so both use this
            // name, market, symbol and exchange.
            val stock = Stock().apply {
                name = data.stockName
                market = data.market
                symbol = data.symbol
                StockExchangeFiller.fillExchange(this)
            }
            subscribeStock(stock)
            clTopContainer.clickThrottledDefault{
                activity.startActivity(QuotationDetailActivity.createSimpleStockIntent(activity, stock))
            }
        }
    }
}
