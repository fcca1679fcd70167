/*
 * Binds filtered stock items into list rows that show name, code, price, change percent and a
 * watchlist button. A full bind goes through convert, while partial refreshes pass a payload
 * string. NOTIFY_STOCK is sent after updateStockAt copies a fresh quote into the item.
 * NOTIFY_OPTIONAL is sent by notifyOptionalChangedByCode and makes the row re-read its watchlist
 * state. Row clicks are only registered here, for the add area, the add icon and the row itself.
 */
package com.soltetec.newstar.module.multidimensional.select.filter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.PriceFormatUtils
import com.sina.ggt.httpprovider.data.multidimensional.FilterStockItem

class FilterStockAdapter :
    BaseQuickAdapter<FilterStockItem, BaseViewHolder>(R.layout.layout_contented_select_stock) {

    companion object {
        const val NOTIFY_OPTIONAL = "notify_optional"
        const val NOTIFY_STOCK = "notify_stock"
    }

    override fun convert(helper: BaseViewHolder, item: FilterStockItem) {
        helper.setText(com.soltetec.uranus.R.id.tv_stock_name, item.secuAbbr)
        helper.setText(com.soltetec.uranus.R.id.tv_stock_code, "${item.symbol}.${item.market}")
        bindQuote(helper, item, false)
        helper.addOnClickListener(R.id.llAdd)
        helper.addOnClickListener(R.id.img_add_optional)
        helper.addOnClickListener(R.id.history_item)
        setOptionalState(helper, item.isOptional)
    }

    override fun convertPayloads(helper: BaseViewHolder, item: FilterStockItem?, payloads: MutableList<Any>) {
        // Only the first payload is read, and any value other than the two constants leaves the
        // row as it is.
        when(payloads[0]) {
            NOTIFY_STOCK -> {
                if (item?.stock != null) {
                    bindQuote(helper, item, true)
                }
            }
            NOTIFY_OPTIONAL -> updateOptionalState(helper, item)
        }
    }

    /**
     * 根据股票code 通知更新自选状态
     */
    fun notifyOptionalChangedByCode(code: String?) {
        if (code.isNullOrEmpty()) {
            return
        }
        // Rows are matched on symbol alone, not market, and only the first matching row is
        // refreshed.
        data.withIndex().find { code == it.value.symbol }?.also { indexedValue ->
            notifyItemChanged(indexedValue.index, NOTIFY_OPTIONAL)
        }
    }

    private fun updateOptionalState(helper: BaseViewHolder, item: FilterStockItem?) {
        if (item == null) {
            return
        }
        // The key is the lowercased market followed by the symbol, e.g. "SH" and "600000" give
        // "sh600000". Storing the result in item.isOptional keeps later full binds in convert
        // showing the same state.
        val isOptional = OptionalStockManager.isOptionalCode("${item.market?.lowercase()}${item.symbol}").also { item.isOptional = it }
        setOptionalState(helper, isOptional)
    }

    private fun setOptionalState(helper: BaseViewHolder, optional: Boolean) {
        helper.getView<ImageView>(R.id.img_add_optional).let {
            it.isSelected = optional
            // A selected icon stops taking clicks, so a stock already on the watchlist cannot be
            // added again from this row.
            it.isClickable = !optional
        }
    }

    fun updateStockAt(index: Int, stock: Stock) {
        // An index past the end, e.g. a quote arriving after the list shrank, is dropped.
        if (index >= data.size) {
            return
        }
        // 先更新数据，再通知
        val item = data[index]
        val itemStock = item.stock
        // Market codes are compared ignoring case. On a mismatch (the list changed since the
        // subscription) the quote belongs to another stock and the row is left as it is.
        if (itemStock.marketCode.lowercase() == stock.marketCode.lowercase()) {
            val preClosePrice = stock.statistics.preClosePrice
            stock.dynaQuotation?.run {
                item.lastPrice = lastPrice.toDouble()
                // The change is a percentage of the previous close: a close of 10 and a last price
                // of 10.5 give 5.0.
                item.increase = ((lastPrice - preClosePrice) / preClosePrice * 100).toDouble()
            }
            // The item's stock is given the incoming quote's objects, so bindQuote's
            // formatChangePercent reads the new values.
            itemStock.statistics = stock.statistics
            itemStock.dynaQuotation = stock.dynaQuotation
            notifyItemChanged(index, NOTIFY_STOCK)
        }
    }

    private fun bindQuote(helper: BaseViewHolder, item: FilterStockItem, changedOnly: Boolean) {
        helper.setText(com.soltetec.uranus.R.id.tv_stock_price, NumberFormatUtil.formatFixed(item.lastPrice(), true, 2))
        helper.setTextColor(com.soltetec.uranus.R.id.tv_stock_price, QuoteUtils.getRateTextColor(mContext, item.increase()))
        // Partial refreshes take the percent from item.stock, while full binds format
        // item.increase().
        if (changedOnly) {
            helper.setText(R.id.tv_stock_update, PriceFormatUtils.formatChangePercent(item.stock, 2))
        } else {
            helper.setText(R.id.tv_stock_update, QuoteUtils.formatPercent(item.increase()))
        }
        helper.setTextColor(R.id.tv_stock_update, QuoteUtils.getRateTextColor(mContext, item.increase()))
    }
}
