/*
 * Binds one ranked quote per row: stock code, name, price, and a third column whose content
 * depends on sortConfig.subTitle. For "成交量" the column shows the formatted totalVolume, and for
 * "市值" the formatted totalShare, both in a fixed dark color; any other subtitle shows the percent
 * change, colored by its sign. Price is colored by percent in every case. sortConfig is a public
 * var read on each bind, so a change only shows on rows bound after it.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.StockCloudNumberFormatter
import com.soltetec.newstar.support.widget.StockCodeView

class QuoteListRankAdapter(
        var sortConfig: RankSortConfig = defaultSortConfig
): BaseQuickAdapter<SimpleQuote, BaseViewHolder>(R.layout.item_quote_list_rank, mutableListOf()) {

    companion object {
        /**
         * The default subtitle "涨跌幅" matches neither special branch, so a default adapter shows
         * percent change.
         */
        private val defaultSortConfig = RankSortConfig("涨幅榜",
                subTitle = "涨跌幅")
    }

    /**
     * lateinit: must be assigned before the first tap, or the click throws.
     */
    lateinit var clickListener: (quote: SimpleQuote, position: Int) -> Unit

    override fun convert(helper: BaseViewHolder, item: SimpleQuote) {
        val context = helper.itemView.context
        helper.itemView.setOnClickListener {
            // layoutPosition is read when the tap happens, not at bind time, so it reflects the
            // row's current position.
            clickListener(item, helper.layoutPosition)
        }
        helper.getView<StockCodeView>(R.id.v_stock_code).updateCode(item.code, item.exchange)
        // Text size is forced to 15dp on every bind, overriding whatever the layout sets.
        helper.getView<TextView>(com.soltetec.uranus.R.id.tv_name).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        helper.setText(com.soltetec.uranus.R.id.tv_name, item.name)
        helper.setText(com.soltetec.uranus.R.id.tv_price, QuoteUtils.formatPriceByMarket(item.exchange, item.price))
        // Exact string comparison: a subtitle differing in any character falls through to the
        // percent branch.
        if (sortConfig.subTitle == "成交量") {
            helper.setText(com.soltetec.uranus.R.id.tv_percent, StockCloudNumberFormatter.format(item.totalVolume))
            helper.setTextColor(com.soltetec.uranus.R.id.tv_price, QuoteUtils.getRateTextColor(context, item.percent))
            helper.setTextColor(com.soltetec.uranus.R.id.tv_percent, Color.parseColor("#091428"))
        } else if (sortConfig.subTitle == "市值"){
            helper.setText(com.soltetec.uranus.R.id.tv_percent, StockCloudNumberFormatter.format(item.totalShare))
            helper.setTextColor(com.soltetec.uranus.R.id.tv_price, QuoteUtils.getRateTextColor(context, item.percent))
            helper.setTextColor(com.soltetec.uranus.R.id.tv_percent, Color.parseColor("#091428"))
        } else {
            helper.setText(com.soltetec.uranus.R.id.tv_percent, QuoteUtils.formatPercent(item.percent))
            helper.setTextColor(com.soltetec.uranus.R.id.tv_price, QuoteUtils.getRateTextColor(context, item.percent))
            helper.setTextColor(com.soltetec.uranus.R.id.tv_percent, QuoteUtils.getRateTextColor(context, item.percent))
        }
    }

}
