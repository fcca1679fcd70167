/*
 * Shows one row per history stock bean: name, code, percent change since the selected price,
 * largest rise since selection, and a watchlist icon. A full bind goes through convert. Price and
 * watchlist refreshes instead send a payload string to convertPayloads, which redraws only that
 * part of the row. Binding writes back into the beans: nominalPercent is set for sorting, and
 * maxPrice can rise to the live price. sortByPercent relies on those values, recomputes them, then
 * sorts a copy of the data and installs it.
 */
package com.soltetec.newstar.module.vip.bullpoint

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.optional.manager.OptionalStockManager
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.widget.StockCodeView
import com.sina.ggt.httpprovider.data.vip.HistoryBullPointStockBean
import java.util.Locale

class HistoryBullPointStockListAdapter :
    BaseQuickAdapter<HistoryBullPointStockBean, BaseViewHolder>(
        R.layout.item_history_bull_point_stock,
        ArrayList<HistoryBullPointStockBean>()
    ) {

    /**
     * Casts each element to HistoryBullPointStockBean, so it only fits lists of that type;
     * compareValues orders a null nominalPercent before any number.
     */
    class AscComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as HistoryBullPointStockBean).nominalPercent,
                (o2 as HistoryBullPointStockBean).nominalPercent
            )
        }
    }

    /**
     * Swaps the operands of the ascending rule, so larger nominalPercent comes first and a null
     * one goes last.
     */
    class DescComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o2 as HistoryBullPointStockBean).nominalPercent,
                (o1 as HistoryBullPointStockBean).nominalPercent
            )
        }
    }

    companion object {
        /**
         * Payload tokens read by convertPayloads to decide which part of a row to redraw.
         */
        private const val NOTIFY_STOCK_CHANGE = "notify_stock"
        private const val NOTIFY_OPTIONAL = "notify_optional"
    }

    /**
     * Only the sign of this amount matters: it picks the text colour for tv_max_up_down. Example
     * without bearTradingDay: selected 10, max 12, last 13 gives 13 - 10 = 3.
     */
    private fun getMaxUpDownAmount(bean: HistoryBullPointStockBean): Double {
        if (bean.selectedPrice == null || bean.selectedPrice == 0.0) {
            return 0.0
        }

        if (bean.bearTradingDay != null && bean.bearTradingDay != 0L) {
            return bean.maxPrice.orZero() - bean.selectedPrice!!
        }

        return if (bean.lastPx.orZero() >= bean.maxPrice.orZero()) {
            bean.lastPx.orZero() - bean.selectedPrice!!
        } else {
            bean.maxPrice.orZero() - bean.selectedPrice!!
        }
    }

    /**
     * Returns a placeholder when a needed price is missing or zero, which also prevents division
     * by zero. Example: selected 10, last 11, max 12 passes (12 - 10) / 10 = 0.2 with multiplier
     * 100.
     */
    private fun getMaxUpDownPercent(bean: HistoryBullPointStockBean): String {
        if (bean.selectedPrice == null || bean.selectedPrice == 0.0
            || bean.lastPx == null || bean.lastPx == 0.0
            || bean.maxPrice == null
        ) {
            return "- -"
        }

        if (bean.bearTradingDay != null && bean.bearTradingDay != 0L) {
            return QuoteUtils.formatRatioPercent(
                (bean.maxPrice.orZero() - bean.selectedPrice!!) / bean.selectedPrice!!,
                100.0
            )
        }

        return if (bean.lastPx.orZero() >= bean.maxPrice.orZero()) {
            // Stores the new high in maxPrice, so later refreshes measure against it even if the
            // price falls back.
            bean.maxPrice = bean.lastPx
            QuoteUtils.formatRatioPercent(
                (bean.lastPx.orZero() - bean.selectedPrice!!) / bean.selectedPrice!!,
                100.0
            )
        } else {
            QuoteUtils.formatRatioPercent(
                (bean.maxPrice.orZero() - bean.selectedPrice!!) / bean.selectedPrice!!,
                100.0
            )
        }
    }

    private fun getChangePercentText(item: HistoryBullPointStockBean): String {
        if (item.bearTradingDay != null && item.bearTradingDay != 0L) {
            // The comparators sort on nominalPercent, which is written here during binding and
            // before each sort, so every row sorts on its current price.
            item.nominalPercent = item.pxChangeRate
            return QuoteUtils.formatRatioPercent(item.pxChangeRate, 100.0)
        }
        // Missing or zero prices reset nominalPercent to 0, so the row sorts as flat instead of
        // keeping an earlier value. Example: last 9.5, selected 10 gives -0.05.
        return if (item.lastPx == null || item.lastPx == 0.0 || item.selectedPrice == null || item.selectedPrice == 0.0) {
            item.nominalPercent = 0.0
            "- -"
        } else {
            val changeVal = item.lastPx.orZero() - item.selectedPrice!!
            val changePercent = changeVal / item.selectedPrice!!
            item.nominalPercent = changePercent
            QuoteUtils.formatRatioPercent(changePercent, 100.0)
        }
    }

    /**
     * Gives a signed change whose sign alone chooses the rate colour for tv_percent.
     */
    private fun getChangeValue(item: HistoryBullPointStockBean): Double {
        if (item.bearTradingDay != null && item.bearTradingDay != 0L) {
            return item.pxChangeRate ?: 0.0
        }
        return if (item.lastPx == null || item.selectedPrice == null) {
            0.0
        } else {
            item.lastPx.orZero() - item.selectedPrice.orZero()
        }
    }

    private fun setOptionalIcon(helper: BaseViewHolder, isOptional: Boolean) {
        helper.getView<ImageView>(R.id.iv_add_optional).apply {
            isSelected = isOptional
            isClickable = !isOptional
        }
    }

    private fun updateOptionalState(helper: BaseViewHolder, item: HistoryBullPointStockBean?) {
        // The lookup key is the lower-cased market followed by the symbol.
        val key = item ?: return
        setOptionalIcon(
            helper,
            OptionalStockManager.isOptionalCode(key.market?.lowercase(Locale.ROOT) + key.symbol)
        )
    }

    private fun bindPriceViews(helper: BaseViewHolder, item: HistoryBullPointStockBean) {
        // getChangePercentText also updates nominalPercent, so every bind keeps the sort key
        // current.
        helper.setText(com.soltetec.uranus.R.id.tv_percent, getChangePercentText(item))
        helper.setTextColor(
            com.soltetec.uranus.R.id.tv_percent,
            QuoteUtils.getRateTextColor(mContext, getChangeValue(item))
        )

        helper.setText(R.id.tv_max_up_down, getMaxUpDownPercent(item))
        helper.setTextColor(
            R.id.tv_max_up_down,
            QuoteUtils.getRateTextColor(mContext, getMaxUpDownAmount(item))
        )
    }

    override fun convert(helper: BaseViewHolder, item: HistoryBullPointStockBean) {
        helper.setText(com.soltetec.uranus.R.id.tv_name, FormatUtils.orDashIfEmpty(item.name))
        helper.getView<StockCodeView>(R.id.v_stock_code).updateCode(item.symbol, item.market)
        // Taps on these views go to the adapter's child-click listener and not to the row click.
        helper.addOnClickListener(R.id.iv_add_optional, R.id.ll_option_container)
        bindPriceViews(helper, item)
        // A full bind trusts the bean's isOptional flag, whereas the NOTIFY_OPTIONAL path asks
        // OptionalStockManager.
        setOptionalIcon(helper, item.isOptional)
    }

    override fun convertPayloads(
        helper: BaseViewHolder,
        item: HistoryBullPointStockBean?,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked; any other token leaves the row as it is.
        when (payloads[0]) {
            NOTIFY_STOCK_CHANGE -> {
                item?.let { bindPriceViews(helper, it) }
            }
            NOTIFY_OPTIONAL -> {
                updateOptionalState(helper, item)
            }
        }
    }

    /**
     * 按照涨跌幅排序
     */
    fun sortByPercent(sortType: SortType2) {
        // Refreshes nominalPercent for every row first, because both comparators read only that
        // field.
        data.forEach { getChangePercentText(it) }
        val result = if (sortType == SortType2.ASC) {
            data.sortedWith(AscComparator())
        } else {
            data.sortedWith(DescComparator())
        }
        // sortedWith returns a new list, and setNewData swaps it in and redraws everything.
        setNewData(result)
    }

    /**
     * 局部刷新
     */
    fun notifyOptionalChanged(code: String?) {
        if (code.isNullOrEmpty()) {
            return
        }
        // Matches on symbol only and updates just the first matching row, so code must be in plain
        // symbol form.
        data.withIndex().firstOrNull {
            code == it.value.symbol
        }?.let {
            notifyItemChanged(it.index, NOTIFY_OPTIONAL)
        }
    }

    /**
     * 股票刷新
     */
    fun updateStockPrice(stock: Stock) {
        data.withIndex().firstOrNull {
            it.value.symbol == stock.symbol
        }?.let {
            // Only lastPx is stored; the payload bind then recomputes both percentages and may
            // raise maxPrice.
            it.value.lastPx = stock.lastPrice
            notifyItemChanged(it.index, NOTIFY_STOCK_CHANGE)
        }
    }
}
