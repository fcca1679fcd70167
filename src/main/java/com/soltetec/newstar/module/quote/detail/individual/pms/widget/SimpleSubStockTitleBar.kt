/*
 * Title bar that shows a stock's name, code and market, its price and its percent change, and
 * updates them live from EventBus `StockItem` events. `setStock` stores the quote that incoming
 * events are matched against, and `subscribeStock` opens the socket subscription that feeds those
 * events. `setStockWithSubscription` does both, in that order. EventBus registration follows
 * window attach and detach, while the socket subscription lasts until `unsubscribeStock` or the
 * next `subscribeStock`. Events for other stocks are ignored.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.StockConverter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class SimpleSubStockTitleBar @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private var backButton: View? = null
    private var stockNameView: TextView? = null
    private var valueView: TextView? = null
    private var percentView: TextView? = null
    /**
     * Compared against every incoming event and never used for display. The views show only what
     * matching events carry.
     */
    private var stock: SimpleQuote? = null
    /**
     * The current socket subscription, which is cancelled before a new one replaces it.
     */
    private var quoteSubscription: SubscriberRegistry? = null

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_simple_sub_stock_title_bar, this, true)
        backButton = findViewById(com.soltetec.uranus.R.id.iv_title_left)
        stockNameView = findViewById(com.soltetec.uranus.R.id.tv_stock_name)
        valueView = findViewById(com.soltetec.uranus.R.id.tv_value)
        percentView = findViewById(com.soltetec.uranus.R.id.tv_percent)
    }

    /**
     * A null stock leaves any existing subscription running.
     */
    fun subscribeStock(stock: Stock?) {
        if (stock != null) {
            unsubscribeStock()
            quoteSubscription = QuoteSocketHelper.subscribe(stock)
        }
    }

    /**
     * The handle is not cleared, so a repeat call runs `cancelAll` again on the same registry.
     */
    fun unsubscribeStock() {
        quoteSubscription?.cancelAll()
    }

    /**
     * Events arrive only while the view is attached. Detaching does not cancel the socket
     * subscription.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregister()
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        val stockItem = StockConverter.toStockItem(event.stock)
        if (StockConverter.isSameQuote(stock, stockItem)) {
            stockNameView?.text = "${stockItem.name}(${stockItem.code}.${stockItem.market.toUpperCase(Locale.getDefault())})"
            valueView?.text = QuoteUtils.formatPriceByMarket(stockItem.market, stockItem.price)
            percentView?.text = QuoteUtils.formatPercent(stockItem.percent)
            context?.let {
                // One color, chosen from the change value, is applied to both the price and the
                // percent.
                val color = QuoteUtils.getRateTextColor(it, stockItem.change)
                valueView?.setTextColor(color)
                percentView?.setTextColor(color)
            }
        }
    }

    fun setOnBackClickListener(listener: OnClickListener) {
        backButton?.setOnClickListener(listener)
    }

    /**
     * A null stock is ignored, and the previous quote stays as the match target.
     */
    fun setStock(stock: Stock?) {
        stock?.let {
            this.stock = SimpleQuote(it.name, it.symbol, it.market, it.exchange)
        }
    }

    /**
     * The match target is set before subscribing, so the first events from the new subscription
     * already match.
     */
    fun setStockWithSubscription(stock: Stock?) {
        setStock(stock)
        subscribeStock(stock)
    }

    /**
     * Placed after the field declarations so their null initial values do not overwrite the views
     * that `initViews` finds.
     */
    init {
        initViews()
    }
}
