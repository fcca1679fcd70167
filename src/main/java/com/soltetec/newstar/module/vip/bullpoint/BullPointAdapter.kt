/*
 * Binds rows of stocks (name, code, price, percent change and watchlist state) and keeps them
 * current with partial updates. convert does the full bind. updateStockQuote and
 * refreshOptionalState find a row, change it or re-check it, and call notifyItemChanged with a
 * string payload. convertPayloads sends that payload to the matching bind method, so only those
 * views are redrawn, while sortData swaps in a reordered copy of the list.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.utils.PriceFormatUtils
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.widget.StockCodeView
import com.sina.ggt.httpprovider.data.vip.BullPointData

class BullPointAdapter : BaseQuickAdapter<BullPointData, BaseViewHolder>(
    R.layout.item_bull_point, ArrayList()) {

    companion object {}

    /**
     * Called with the row's data and layout position when the whole row is tapped; because it is
     * lateinit, it must be assigned before any row is bound.
     */
    lateinit var clickListener: (data: BullPointData, position: Int) -> Unit

    override fun convert(helper: BaseViewHolder, item: BullPointData) {
        val mContext = helper.itemView.context
        helper.itemView.setOnClickListener {
            clickListener(item, helper.layoutPosition)
        }

        helper.setText(R.id.tv_name, FormatUtils.orDashIfEmpty(item.name))
        helper.getView<StockCodeView>(R.id.v_stock_code).updateCode(item.code, item.market)

        val priceView = helper.getView<TextView>(R.id.tv_price)
        val price = QuoteUtils.formatNumber(item.price)
        // 价格为 0 时显示占位符
        priceView.text = if(price == "0.00") "- -" else price
        val percentView = helper.getView<TextView>(R.id.tv_percent)
        percentView.text = QuoteUtils.formatPercent(item.percent)
        priceView.setTextColor(QuoteUtils.getRateTextColor(mContext, item.percent))
        percentView.setTextColor(QuoteUtils.getRateTextColor(mContext, item.percent))

        // Taps on these two children go to the adapter's item-child click listener, not to
        // clickListener.
        helper.addOnClickListener(R.id.ll_option_container, R.id.iv_add_optional)
        BullPointNavigator.setAddOptionalState(helper, item.isOptional)
    }

    override fun convertPayloads(helper: BaseViewHolder, item: BullPointData?, payloads: MutableList<Any>) {
        // Only the first payload is read; any other payload value leaves the row as it is.
        when(payloads[0]) {
            "notify_stock" -> item?.let { bindStockQuote(helper, it) }
            "notify_optional" -> bindOptionalState(helper, item)
        }
    }

    private fun bindOptionalState(helper: BaseViewHolder, item: BullPointData?) {
        item ?: return

        // The watchlist key is the lowercased market followed by the code, e.g. market "SH" with
        // code "600000" gives "sh600000".
        BullPointNavigator.setAddOptionalState(helper, OptionalStockManager.isOptionalCode(item.market?.lowercase() + item.code))
    }


    private fun bindStockQuote(helper: BaseViewHolder, item: BullPointData) {
        val priceView = helper.getView<TextView>(R.id.tv_price)
        // Unlike convert, this path formats the price to two decimals and skips the zero-price
        // placeholder check.
        priceView.text = PriceFormatUtils.formatDecimal(item.price, true, 2)
        priceView.setTextColor(QuoteUtils.getRateTextColor(mContext, item.percent))

        val percentView = helper.getView<TextView>(R.id.tv_percent)
        percentView.text = QuoteUtils.formatPercent(item.percent)
        percentView.setTextColor(QuoteUtils.getRateTextColor(mContext, item.percent))
    }

    fun sortData(sortType: SortType2) {
        // Sorts by percent ascending or descending, and any other sort type falls back to
        // ddx_position ascending; sortedWith is stable, so equal keys keep their current order.
        val newData = when (sortType) {
            SortType2.ASC -> data.sortedWith(PercentAscComparator<BullPointData>())
            SortType2.DES -> data.sortedWith(PercentDescComparator<BullPointData>())
            else -> data.sortedWith(DdxPositionComparator<BullPointData>())
        }
        setNewData(newData)
    }

    fun refreshOptionalState(code: String?) {
        if (code.isNullOrEmpty()) return

        for ((index, item) in data.withIndex()) {
            // Matches on code alone and stops at the first hit, so a second row with the same code
            // under another market is not refreshed.
            if (code == item.code) {
                notifyItemChanged(index, "notify_optional")
                return
            }
        }
    }

    fun updateStockQuote(stock: Stock) {
        // Rows are matched by symbol, and only the first match is updated.
        val item = data.withIndex().firstOrNull {
            it.value.symbol == stock.symbol
        }

        if (item != null) {
            val bullPointData = StockConverter.toBullPointData(stock)
            // Price comes straight from the quote while percent goes through the converter; the
            // payload then redraws only the price and percent views.
            item.value.price = stock.lastPrice
            item.value.percent = bullPointData.percent
            notifyItemChanged(item.index, "notify_stock")
        }
    }

    private class PercentDescComparator<T>: Comparator<T> {
        override fun compare(item1: T, item2: T): Int {
            // The arguments are swapped to reverse the order; compareValues ranks null below any
            // value, so a null percent sorts last here and first in the ascending comparator.
            return compareValues((item2 as BullPointData).percent, (item1 as BullPointData).percent)
        }
    }

    private class PercentAscComparator<T>: Comparator<T> {
        override fun compare(item1: T, item2: T): Int {
            return compareValues((item1 as BullPointData).percent, (item2 as BullPointData).percent)
        }
    }

    private class DdxPositionComparator<T>: Comparator<T> {
        override fun compare(item1: T, item2: T): Int {
            return compareValues((item1 as BullPointData).ddx_position, (item2 as BullPointData).ddx_position)
        }
    }

}
