/*
 * Shows a live preview of one market index. The index is read from saved state or arguments and
 * converted to a Quotation, and its price, change and percent are shown in one shared colour.
 * Quote updates arrive as StockItem events on EventBus; matching ones are merged into the held
 * quotation and redrawn. Socket subscriptions open when the fragment becomes user-visible and
 * finish when it turns invisible or its view is destroyed. While visible, each redraw also posts a
 * StockHolder with the formatted texts.
 */
package com.soltetec.newstar.module.quote.optional.marketindexv2.base.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortevio.appframework.BasePresenter
import com.nortevio.ngt.quotation.data.Quotation
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.lorneza.data.Stock
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SubscriberRegistry
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event.StockItem
import com.soltetec.newstar.base.framework.NBLazyFragment
import com.soltetec.newstar.event.IntHolder
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.quote.optional.marketindex.IndexStock
import com.soltetec.newstar.module.quote.optional.marketindex.StockHolder
import com.soltetec.newstar.module.quote.optional.market.model.MarketStock
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.StockConverter
import kotlinx.android.synthetic.main.fragment_pankou_preview_v2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreviewPanKouProFragment : NBLazyFragment<BasePresenter<*, *>>() {

    companion object {

        private const val KEY_INDEX = "KEY_INDEX"

        /**
         * A null index is accepted. In that case no quotation is built, nothing is subscribed, and
         * bindIndexTabs returns early.
         */
        fun newInstance(index: IndexStock?): PreviewPanKouProFragment {
            return PreviewPanKouProFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_INDEX, index)
                }
            }
        }

    }

    private var quoteSubscription: SubscriberRegistry? = null

    private var stockSubscription: SubscriberRegistry? = null

    private var index: IndexStock? = null

    private var quotation: Quotation? = null

    /**
     * Gates the StockHolder post in refreshQuoteViews, so a hidden page never broadcasts its
     * quote.
     */
    private var isUserVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pankou_preview_v2, container, false)
    }

    private fun postTabSelected(index: Int) {
        EventBus.getDefault().post(IntHolder(index))
    }

    private fun initIndexFromArgs(savedInstanceState: Bundle?) {
        // A value in saved state takes precedence over the fragment arguments.
        val tempIndex = savedInstanceState?.getSerializable(KEY_INDEX) as IndexStock? ?: arguments?.getSerializable(KEY_INDEX) as IndexStock?
        this.index = tempIndex
        val data = index?.convert()
        // quotation is set only when convert() yields a Stock. Otherwise it stays null, the views
        // show zeros, and onStockEvent ignores every event.
        if (data is Stock) {
            this.quotation = StockConverter.toQuotation(data)
        }
        tv_index_name.text = this.index?.stockName

    }

    private fun bindIndexTabs() {
        val currentIndex = index ?: return
        // Only SH, SZ and CYB highlight a tab. Any other index returns before the click listeners
        // are attached.
        when (currentIndex) {
            IndexStock.SH -> {
                tvSHANGZIndex?.isSelected = true
                updateTabStroke(shang = true, shen = false, chuang = false)
            }
            IndexStock.SZ -> {
                tvSHENIndex?.isSelected = true
                updateTabStroke(shang = false, shen = true, chuang = false)
            }
            IndexStock.CYB -> {
                tvCHUANGIndex?.isSelected = true
                updateTabStroke(shang = false, shen = false, chuang = true)
            }
            else -> return
        }
        // Tab clicks are posted so the host can switch to the chosen index
        tvSHANGZIndex?.setOnClickListener { postTabSelected(0) }
        // Positions 0, 1 and 2 follow the SH, SZ, CYB order used above.
        tvSHENIndex?.setOnClickListener { postTabSelected(1) }
        tvCHUANGIndex?.setOnClickListener { postTabSelected(2) }
    }

    private fun updateTabStroke(shang: Boolean, shen: Boolean, chuang: Boolean) {
        // The selected tab gets a 0.9f stroke and the other two get none.
        tvSHANGZIndex?.setStrokeWidth(if (shang) 0.9f else 0f)
        tvSHENIndex?.setStrokeWidth(if (shen) 0.9f else 0f)
        tvCHUANGIndex?.setStrokeWidth(if (chuang) 0.9f else 0f)
    }

    private fun resubscribeQuote() {
        // Both registrations are finished first, so repeated visibility changes do not leave an
        // older subscription running next to the new one.
        stockSubscription?.finishAll()
        quoteSubscription?.finishAll()
        quotation?.let {
            stockSubscription = QuoteSocketHelper.subscribeStock(StockConverter.toStock(it))
        }
    }

    private fun unsubscribeQuote() {
        stockSubscription?.finishAll()
        quoteSubscription?.finishAll()
    }

    private fun refreshQuoteViews() {
        // Missing values fall back to 0. For example, now 3010.5 and close 3000 give a change of
        // +10.5 and about 0.35%.
        val now = (quotation?.now ?: 0f).toDouble()
        val preClose = (quotation?.close ?: 0f).toDouble()
        val priceText = QuotationFormatUtil.formatPrice(now, false, 2).also {
            tv_current_price.text = it
        }
        val changeText = QuotationFormatUtil.formatUpDown(now, preClose).also {
            tv_change.text = it
        }
        val percentText = QuotationFormatUtil.formatUpDownPercent(now, preClose, 2).also {
            tv_change_percent.text = it
        }
        // One colour from computeChange is applied to all three views, so their colouring always
        // agrees.
        val color = QuoteUtils.getChangeColor(NBApplication.from(), QuotationFormatUtil.computeChange(now, preClose).toDouble())
        tv_current_price.setTextColor(color)
        tv_change.setTextColor(color)
        tv_change_percent.setTextColor(color)
        if (isUserVisible) {
            EventBus.getDefault().post(
                StockHolder(
                    MarketStock(
                        percentText,
                        changeText,
                        priceText,
                        this.index
                    )
                )
            )
        }
    }

    override fun onUserVisible() {
        super.onUserVisible()
        isUserVisible = true
        // The views are redrawn before subscribing, so the last known quote appears at once.
        refreshQuoteViews()
        resubscribeQuote()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        isUserVisible = false
        unsubscribeQuote()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStockEvent(event: StockItem) {
        if (quotation == null) return
        val stock = event.stock
        // Events without a market code, for another code (compared ignoring case), or arriving
        // after the activity is gone are dropped.
        if (activity == null || stock == null || stock.marketCode == null || !stock.marketCode.equals(quotation?.marketCode, true)) {
            return
        }
        // If the merge returns null, the held quotation and the views stay unchanged.
        val quotation = StockConverter.mergeQuotation(event.stock, this.quotation)
        quotation?.let {
            this.quotation = it
            refreshQuoteViews()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unsubscribeQuote()
        // Pairs with the register call in onViewCreated, so no event reaches views that have been
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The index and quotation must be loaded before the tabs are bound and the first redraw
        // reads them.
        initIndexFromArgs(savedInstanceState)
        EventBus.getDefault().register(this)
        bindIndexTabs()
        refreshQuoteViews()
    }
}
