/*
 * Binds HSRankQuote items into item_quote_list_hs_rank rows with code, name, price and one extra
 * column in tv_percent. The color and format of the price and that column depend on
 * request.allAEi. Because request is a var and is read inside convert, a new request changes only
 * the rows bound after it is set.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.widget.StockCodeView
import com.sina.ggt.httpprovider.data.HSRankQuote
import com.sina.ggt.httpprovider.data.HSRankQuoteRequest

/**
 * RecyclerView的Adapter实现
 */
class HsRankAdapter(var request: HSRankQuoteRequest) : BaseQuickAdapter<HSRankQuote, BaseViewHolder>(R.layout.item_quote_list_hs_rank, ArrayList()) {
    /**
     * If this is left unassigned, the first click throws UninitializedPropertyAccessException.
     */
    lateinit var clickListener: ((HSRankQuote) -> Unit)
    
    override fun convert(helper: BaseViewHolder, item: HSRankQuote) {
        val context = helper.itemView.context
        helper.itemView.setOnClickListener {
            clickListener(item)
        }
        helper.getView<StockCodeView>(R.id.v_stock_code)
                .updateCode(item.getCode(), item.getExchange())

        //stock name
        helper.setText(R.id.tv_name, item.SecurityName)

        //price
        helper.setText(R.id.tv_price, QuoteUtils.formatPriceByMarket(item.getExchange(), item.LsPri))

        // For 1101, price and column are both colored by Rate. Otherwise the price is colored by
        // LsPri minus PreClPri (e.g. 10.5 − 10.0 = 0.5) and the column gets a fixed color.
        if (request.allAEi == 1101) {
            helper.setTextColor(R.id.tv_price, QuoteUtils.getRateTextColor(context, item.Rate))
            helper.setTextColor(R.id.tv_percent, QuoteUtils.getRateTextColor(context, item.Rate))
        } else {
            helper.setTextColor(R.id.tv_price, QuoteUtils.getRateTextColor(context, item.LsPri - item.PreClPri))
            helper.setTextColor(R.id.tv_percent, Color.parseColor("#091428"))
        }
        // There are three column formats: for 1101, getFormatRate through formatPercent; for
        // 1000004, raw Rate through formatNumber; any other value uses getFormatRate with
        // formatNumber arguments 2 and "%%".
        if (request.allAEi == 1101) {
            helper.setText(R.id.tv_percent, QuoteUtils.formatPercent(item.getFormatRate()))
        } else if (request.allAEi == 1000004) {
            helper.setText(R.id.tv_percent, QuoteUtils.formatNumber(item.Rate))
        } else {
            helper.setText(R.id.tv_percent, QuoteUtils.formatNumber(item.getFormatRate(), 2, "%%"))
        }
    }
}
