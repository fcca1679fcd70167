/*
 * Binds each stock-pool row of a BaseQuickAdapter list from an ElementStock: market icon, name,
 * change, cash flow, circulating value and price, with colours for the change and cash-flow
 * fields. An optional tag row shows up to two tag names.
 */
package com.soltetec.newstar.module.setctor.fragment

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.view.StockCloudNumberFormatter
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.format.NumberFormatter
import com.sina.ggt.httpprovider.data.ElementStock

class StockPoolAdapter : BaseQuickAdapter<ElementStock, BaseViewHolder>(R.layout.item_sector_stock_pool) {

    override fun convert(helper: BaseViewHolder, item: ElementStock) {
        val context = helper.itemView.context
        // item.market must be non-null; the !! throws for a row without a market.
        helper.setImageResource(R.id.iv_tag, QuoteUtils.getMarketLabelRes(item.market!!))
        helper.setText(R.id.tv_name, item.stock_name)

        val realPercent = item.last_price
        helper.setText(R.id.tv_percent, item.up_down_val)//涨跌幅
        helper.setText(R.id.tv_cash_flow, StockCloudNumberFormatter.format(item.flow_val))//资金流
        helper.setText(R.id.tv_flow_market_value, StockCloudNumberFormatter.format(item.cir_val))//流通市值

        // The value is formatted to two decimals from last_price, held in realPercent.
        val price: String = NumberFormatter.format2(realPercent, 2)
        // Only the exact text "0.00" becomes "--"; for example, a zero price formatted to "0.00"
        // shows "--".
        helper.setText(R.id.tv_price, if (price == "0.00") "--" else price)//现价
        // Change and cash-flow colours come from QuoteUtils, one from getUpDown() and one from
        // flow_val.
        val percentTxtColor = QuoteUtils.getRateTextColor(context, item.getUpDown())
        val cashFlowColor = QuoteUtils.getRateTextColor(context, item.flow_val)
        helper.setTextColor(R.id.tv_percent, percentTxtColor)
        helper.setTextColor(R.id.tv_cash_flow, cashFlowColor)

        // Rows are recycled, so the tag row's visibility is set on every bind. With null or empty
        // tags the row is hidden and binding stops here.
        if (item.tags == null || item.tags!!.isEmpty()) {
            helper.getView<View>(R.id.ll_tags).visibility = View.GONE
            return
        }
        helper.getView<View>(R.id.ll_tags).visibility = View.VISIBLE
        (helper.getView<View>(R.id.tv_tag1) as TextView).text = item.tags!![0].name
        // Only the first two tags are shown. tv_tag2 is hidden again when there is just one tag,
        // so a recycled row never keeps a stale second tag.
        if (item.tags!!.size > 1) {
            (helper.getView<View>(R.id.tv_tag2) as TextView).visibility = View.VISIBLE
            (helper.getView<View>(R.id.tv_tag2) as TextView).text = item.tags!![1].name
        } else {
            (helper.getView<View>(R.id.tv_tag2) as TextView).visibility = View.GONE
        }
    }
}
