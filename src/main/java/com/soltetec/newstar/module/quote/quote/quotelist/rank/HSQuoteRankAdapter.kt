/*
 * Binds each HSHotRankQuote to a row showing name, code, prices, change, volume and amount. A row
 * whose price is zero is shown at its previous close, with dashes for the other quote fields.
 * Every row holds a horizontal scroll view, and the adapter keeps one shared offset for all of
 * them. Scrolling any row stores that offset, hands it to ScrollViewManager and scrolls every
 * bound row to the same x, so the columns stay aligned. clickListener must be assigned before any
 * row is clicked.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.StockCloudNumberFormatter
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.quotelist.widget.NewHorizontalScrollView
import com.soltetec.newstar.module.quote.quote.quotelist.widget.ScrollViewManager
import com.soltetec.newstar.support.widget.StockCodeView
import com.sina.ggt.httpprovider.data.HSHotRankQuote

/**
 * @Description: 新版行情 沪深行情适配器
 */
class HSQuoteRankAdapter : BaseQuickAdapter<HSHotRankQuote, BaseViewHolder>(R.layout.item_quote_rank_hs) {

    /**
     * Last offset reported by any row; newly bound rows are moved to it.
     */
    private var scrollX: Int = 0
    /**
     * Every scroll view bound so far; the set keeps recycled views from being added twice, and
     * nothing is ever removed.
     */
    private val scrollViews: HashSet<NewHorizontalScrollView> = hashSetOf()

    /**
     * Being lateinit, a click before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var clickListener: (HSHotRankQuote) -> Unit

    override fun convert(helper: BaseViewHolder, item: HSHotRankQuote) {
        val context = helper.itemView.context
        helper.itemView.setOnClickListener {
            clickListener(item)
        }

        helper.getView<LinearLayout>(R.id.ll_other_container).setOnClickListener {
            clickListener(item)
        }
        helper.setText(R.id.tv_name, item.name)
        helper.getView<StockCodeView>(R.id.v_stock_code).updateCode(item.getCode(), item.getExchange())
        // 盘中停牌股票（现价为0）：价格取昨收，其余行情显示 --
        var price = item.price.toDouble()
        val priceLimitValue = item.priceLimit.toDouble()
        val changeAmountValue = item.changeAmount.toDouble()
        // Exact zero test: price "0" with prevClose "12.3" puts 12.3 in tv_price and dashes in the
        // percent-to-amount fields.
        if (price == 0.0) {
            price = item.prevClose.toDouble()
            helper.setText(R.id.tv_percent, "--")
            helper.setText(R.id.tv_change, "--")
            helper.setText(R.id.tv_open, "--")
            helper.setText(R.id.tv_high, "--")
            helper.setText(R.id.tv_low, "--")
            helper.setText(R.id.tv_total_volume, "--")
            helper.setText(R.id.tv_total_amount, "--")
        } else {
            helper.setText(R.id.tv_percent, QuoteUtils.formatPercent(priceLimitValue))
            helper.setText(R.id.tv_change, QuoteUtils.formatByMarket(item.getExchange(), changeAmountValue))
            helper.setText(R.id.tv_open, QuoteUtils.formatPriceByMarket(item.getExchange(), item.open.toDouble()))
            helper.setText(R.id.tv_high, QuoteUtils.formatPriceByMarket(item.getExchange(), item.highest.toDouble()))
            helper.setText(R.id.tv_low, QuoteUtils.formatPriceByMarket(item.getExchange(), item.lowest.toDouble()))
            helper.setText(R.id.tv_total_volume, StockCloudNumberFormatter.formatVolume(item.getFormatVolume(), 0))
            helper.setText(R.id.tv_total_amount, StockCloudNumberFormatter.formatAmount(item.amount.toDouble()))
        }
        helper.setText(R.id.tv_price, QuoteUtils.formatPriceByMarket(item.getExchange(), price))
        helper.setText(R.id.tv_prev_close, QuoteUtils.formatPriceByMarket(item.getExchange(), item.prevClose.toDouble()))
        // The color still comes from priceLimit on the zero-price path, even though the text there
        // is dashes.
        val rateColor = QuoteUtils.getRateTextColor(context, item.priceLimit.toDouble())
        helper.setTextColor(R.id.tv_percent, rateColor)
        helper.setTextColor(R.id.tv_change, rateColor)
        bindScrollView(helper.getView(R.id.scroll_view))
    }

    /**
     * Also scrolls the view that raised the event, which is already at x.
     */
    private fun scrollAllTo(scrollX: Int, scrollY: Int) {
        for (scrollView in scrollViews) {
            scrollView.scrollTo(scrollX, scrollY)
        }
    }

    /**
     * 将当前偏移位置同步到 ScrollViewManager
     */
    fun syncScrollPosition() {
        // Pushes the stored offset without waiting for a scroll event.
        ScrollViewManager.getInstance().setOffset(scrollX)
    }

    /**
     * 说明：bindScrollView 首次bind时，将recycleview中滚动偏移以及共享偏移量的横向滚动视图放到集合中
     */
    fun bindScrollView(scrollView: NewHorizontalScrollView) {
        //偏移scrollX位置
        if (scrollView.scrollX != scrollX) {
            // Posted so the scroll runs once the newly bound view has been laid out.
            scrollView.post {
                scrollView.scrollTo(scrollX, 0)
            }
        }
        // Replaces any listener left from an earlier bind, so a recycled view keeps only one.
        scrollView.scrollListener = object : NewHorizontalScrollView.OnScrollChangedListener {
            override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
                this@HSQuoteRankAdapter.scrollX = x
                ScrollViewManager.getInstance().setOffset(scrollX)
                scrollAllTo(x, 0)
            }
        }
        scrollViews.add(scrollView)
    }
}
