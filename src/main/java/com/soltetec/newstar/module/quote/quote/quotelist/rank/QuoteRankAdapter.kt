/*
 * Binds one SimpleQuote per row. Each row shows the name, the code with its exchange, and the
 * price, percent and change, all formatted per exchange through QuoteUtils.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.widget.StockCodeView

class QuoteRankAdapter : BaseQuoteRankAdapter<SimpleQuote>(R.layout.item_quote_rank) {

    /**
     * Must be assigned before a row is clicked, or the lateinit access throws; QuoteRankFragment
     * sets it in initView.
     */
    lateinit var clickListener: (SimpleQuote) -> Unit

    override fun convert(helper: BaseViewHolder, item: SimpleQuote) {
        val context = helper.itemView.context
        // The listener is reset on every bind and captures that bind's item, so a recycled row
        // reports the quote it currently shows.
        helper.itemView.setOnClickListener {
            clickListener(item)
        }
        helper.setText(R.id.tv_name, item.name)

        helper.getView<StockCodeView>(R.id.v_stock_code)
                .updateCode(item.code, item.exchange)


        helper.setText(R.id.tv_price, QuoteUtils.formatPriceByMarket(item.exchange, item.price))
        helper.setText(R.id.tv_percent, QuoteUtils.formatPercent(item.percent))
        helper.setText(R.id.tv_diff, QuoteUtils.formatByMarket(item.exchange, item.change))

        // A single color derived from percent is applied to both percent and change, so the two
        // always match.
        val textColorInt = QuoteUtils.getRateTextColor(context, item.percent)
        helper.setTextColor(R.id.tv_percent, textColorInt)
        helper.setTextColor(R.id.tv_diff, textColorInt)
    }
}
