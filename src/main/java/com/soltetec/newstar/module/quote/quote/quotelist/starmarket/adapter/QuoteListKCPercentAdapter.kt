/*
 * Binds each SimpleQuote into one rank row. The name falls back to a dash when empty, the code and
 * exchange go to a StockCodeView, and the price and percent are formatted by QuoteUtils. Both the
 * price and the percent are coloured from the percent. A row click calls clickListener with the
 * item and the holder's current layout position.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.starmarket.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.widget.StockCodeView

class QuoteListKCPercentAdapter @JvmOverloads constructor(
    private var sortConfig: RankSortConfig = DEFAULT_SORT_CONFIG
) : BaseQuickAdapter<SimpleQuote, BaseViewHolder>(R.layout.item_quote_list_rank, mutableListOf()) {

    /**
     * This is lateinit, so it must be assigned before any row is clicked, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickListener: (item: SimpleQuote, position: Int) -> Unit

    override fun convert(helper: BaseViewHolder, item: SimpleQuote) {
        val context = helper.itemView.context
        // layoutPosition is read when the click happens, not at bind time, so it reflects where
        // the row is now.
        helper.itemView.setOnClickListener { clickListener(item, helper.layoutPosition) }
        helper.setText(com.soltetec.uranus.R.id.tv_name, FormatUtils.orDashIfEmpty(item.name))
        helper.getView<StockCodeView>(R.id.v_stock_code).updateCode(item.code, item.exchange)
        val price = QuoteUtils.formatPriceByMarket(item.exchange, item.price)
        // Only the exact formatted string "0.00" becomes "--". For example, a price of 0 that
        // formats to "0.00" shows "--".
        helper.setText(com.soltetec.uranus.R.id.tv_price, if (price == "0.00") "--" else price)
        helper.setText(com.soltetec.uranus.R.id.tv_percent, QuoteUtils.formatPercent(item.percent))
        helper.setTextColor(com.soltetec.uranus.R.id.tv_price, QuoteUtils.getRateTextColor(context, item.percent))
        helper.setTextColor(com.soltetec.uranus.R.id.tv_percent, QuoteUtils.getRateTextColor(context, item.percent))
    }

    companion object {

        private val DEFAULT_SORT_CONFIG: RankSortConfig = RankSortConfig(name = "涨幅榜", sortKey = "涨跌幅")
    }
}
