/*
 * Binds industry member rows: each row shows the name, a code view, the last price and its change
 * ratio against the previous close. Price and percent text share one color derived from that
 * ratio, and row taps go to an optional callback.
 */
package com.soltetec.newstar.module.quote.detail.plate

import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.widget.StockCodeView
import com.sina.ggt.httpprovider.trendtrack.IndustryMemberInfoItem

class PlateComponentAdapter : BaseQuickAdapter<IndustryMemberInfoItem, BaseViewHolder>(R.layout.item_plate_component) {

    /**
     * Receives the tapped row's item; while null, taps do nothing.
     */
    var clickListener: ((IndustryMemberInfoItem) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: IndustryMemberInfoItem) {
        val context = helper.itemView.context

        helper.itemView.setOnClickListener {
            clickListener?.invoke(item)
        }

        helper.setText(R.id.tv_name, item.name)
        helper.getView<StockCodeView>(R.id.v_stock_code).updateCode(item.symbol, item.market)

        val lastPx = item.lastPx.orZero()
        val preClosePx = item.preClosePx.orZero()
        // Change ratio of the last price against the previous close
        val amount = QuotationFormatUtil.calculateChangeRatio(lastPx.toFloat(), preClosePx.toFloat())

        // The price is set only when an exchange is known, since its formatting depends on it; the
        // percent below is set either way.
        item.exchange?.let {
            helper.setText(R.id.tv_price, QuoteUtils.formatPriceByMarket(it, item.lastPx.orZero()))
        }
        helper.setText(R.id.tv_percent, QuoteUtils.formatRatioPercent(amount, 100.0))

        val color = QuoteUtils.getRateTextColor(context, amount)
        helper.setTextColor(R.id.tv_price, color)
        helper.setTextColor(R.id.tv_percent, color)
    }

    /**
     * Rebinds just the row at index, for example after that item's prices change, without
     * redrawing the whole list.
     */
    fun refreshItem(index: Int) {
        notifyItemChanged(index)
    }

}
