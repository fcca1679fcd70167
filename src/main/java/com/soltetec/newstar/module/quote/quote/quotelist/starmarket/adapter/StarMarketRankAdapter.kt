/*
 * Fills the same rank row layout through BaseNewsAdapter and CommonViewHolder. It shows a market
 * label icon chosen from the exchange, the raw name and code, and a market-formatted price in one
 * fixed dark colour. Only the percent text is coloured by the rate, and this adapter sets no click
 * handling.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.starmarket.adapter

import android.graphics.Color
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.hkus.adapter.BaseNewsAdapter
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.widget.CommonViewHolder

class StarMarketRankAdapter() : BaseNewsAdapter<SimpleQuote>() {

    /**
     * Shares item_quote_list_rank with QuoteListKCPercentAdapter, so both adapters need the same
     * view ids.
     */
    override fun getLayoutId(): Int = R.layout.item_quote_list_rank

    override fun convert(helper: CommonViewHolder, item: SimpleQuote) {
        val context = helper.itemView.context
        helper.setImageResource2(R.id.iv_tag, QuoteUtils.getMarketLabelRes(item.exchange))
        // The name is set as it is, with no dash fallback for empty names.
        helper.setText2(com.soltetec.uranus.R.id.tv_name, item.name)
        helper.setText2(R.id.tv_code, item.code)
        val price =  QuoteUtils.formatPriceByMarket(item.exchange, item.price)
        helper.setText2(com.soltetec.uranus.R.id.tv_price, price)
        helper.setText2(com.soltetec.uranus.R.id.tv_percent, QuoteUtils.formatPercent(item.percent))
        // The price colour stays the same whatever the percent is.
        helper.setTextColor2(com.soltetec.uranus.R.id.tv_price, Color.parseColor("#091428"))
        helper.setTextColor2(com.soltetec.uranus.R.id.tv_percent, QuoteUtils.getRateTextColor(context,item.percent))
    }

}
