/*
 * Binds one stock row of an AI sector list: each AiSectorStockInfo fills name, code, price, change
 * percent and circulating and total market values in the ai_item_sector_stock layout. Price and
 * percent share one color, chosen by QuoteUtils.getRateTextColor from updown. Taps on
 * ll_sector_layout go through the adapter's child-click listener, so the host has to register one
 * to react to them.
 */
package com.soltetec.newstar.module.ai.adapter

import android.view.View
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.DinBoldTextView
import com.soltetec.newstar.base.utils.NumberFormatUtils
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.ai.AiSectorStockInfo

/**
 * Description: AI板块个股列表
 */
class AiSectorStockAdapter : BaseQuickAdapter<AiSectorStockInfo, BaseViewHolder>(R.layout.ai_item_sector_stock) {
    override fun convert(helper: BaseViewHolder, item: AiSectorStockInfo) {
        val tvStockName = helper.getView<DinBoldTextView>(R.id.tv_stock_name)
        val tvStockCode = helper.getView<DinBoldTextView>(R.id.tv_stock_code)
        val tvPrice = helper.getView<DinBoldTextView>(R.id.tv_price)
        val tvPercent = helper.getView<DinBoldTextView>(R.id.tv_percent)
        val tvCirculateValue = helper.getView<DinBoldTextView>(R.id.tv_circulation_market_value)
        val tvTotalValue = helper.getView<DinBoldTextView>(R.id.tv_total_market_value)
        val dividerLine = helper.getView<View>(R.id.divider_line)
        tvStockName.text = item.name
        tvStockCode.text = item.symbol
        tvPrice.text = QuotationFormatUtil.format(item.lastPrice, true, 2)
        // updown is a ratio, so it is scaled by 100 before formatting; for example 0.0123 is
        // passed to formatPercent as 1.23.
        tvPercent.text = QuoteUtils.formatPercent(item.updown * 100)
        tvCirculateValue.text = NumberFormatUtils.formatUnitDefault(item.cirVal)
        tvTotalValue.text = NumberFormatUtils.formatUnitWithPrecision(item.totVal, 2)
        val color = QuoteUtils.getRateTextColor(mContext, item.updown)
        helper.setTextColor(R.id.tv_price, color).setTextColor(R.id.tv_percent, color)
        helper.addOnClickListener(R.id.ll_sector_layout)
        // The last row hides its divider so the list ends without a trailing line; with three
        // items only the row at adapterPosition 2 hides it, and every other row shows it again
        // because rows are recycled.
        if (helper.adapterPosition == data.size - 1) {
            dividerLine.visibility = View.GONE
        } else {
            dividerLine.visibility = View.VISIBLE
        }
    }
}
