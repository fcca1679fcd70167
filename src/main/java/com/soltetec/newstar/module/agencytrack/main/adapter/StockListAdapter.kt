/*
 * Shows one row per tracked position with its name, code, daily change and, depending on list
 * type, either cost price, latest price and total return, or latest price and creation date.
 * Quotes come from stockMap, which updateStockMap replaces and which is keyed by stock code
 * followed by market, such as "600000sh". Binding and sorting both write the computed local fields
 * back onto each PositionData. sortData picks a sort by list type and then redraws every row.
 */
package com.soltetec.newstar.module.agencytrack.main.adapter

import androidx.core.content.ContextCompat
import com.nortevio.stock.chart.util.BigDecimalUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.StockCalc
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.DateFormatUtils as CalendarUtils
import com.soltetec.newstar.module.agencytrack.details.ui.activity.TrackStockDetailsActivity
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.soltetec.newstar.support.utils.StockUiUtils
import com.sina.ggt.httpprovider.data.agencytrack.PositionData
import java.util.HashMap

/**
 * type 0 shows cost and total return, type 1 shows creation date and sorts by time.
 */
class StockListAdapter(type: Int, val courseNo: String, val courseName: String) :
    BaseQuickAdapter<PositionData, BaseViewHolder>(R.layout.item_stock_list) {
    private var listType: Int = type
    /**
     * A row with no matching entry is shown with a last price and previous close of 0.
     */
    private var stockMap = HashMap<String, Stock>()

    /**
     * Tag 2 sorts by daily change and tag 3 by total return. Order 1 is descending, order 2 is
     * ascending, and any other order puts the latest dealTime first. A missing dealTime on either
     * side counts as 0 or as a tie. Any other tag leaves the list as it is.
     */
    private fun sortByPercentOrTotal(tag: Int, order: Int) {
        refreshLocalValues()
        when (tag) {
            2 -> {
                // The local* fields compared here are refreshed from stockMap before sorting.
                mData.sortWith { a, b ->
                    when (order) {
                        1 -> b.localPercent.compareTo(a.localPercent) // 倒序
                        2 -> a.localPercent.compareTo(b.localPercent) // 正序
                        else -> b.dealTime?.compareTo(a.dealTime ?: 0L) ?: 0 // 默认按交易时间
                    }
                }
            }
            3 -> {
                mData.sortWith { a, b ->
                    when (order) {
                        1 -> b.localTotalPercent.compareTo(a.localTotalPercent) // 倒序
                        2 -> a.localTotalPercent.compareTo(b.localTotalPercent) // 正序
                        else -> b.dealTime?.compareTo(a.dealTime ?: 0L) ?: 0 // 默认按交易时间
                    }
                }
            }
        }
    }

    /**
     * Recomputes the sort keys from stockMap so sorting does not depend on which rows have been
     * bound. Both prices are rounded to 2 places before the ratio, as in convert, so the sort
     * order matches the figures shown. For type 1, or when basePrice is null, localTotalPercent
     * keeps its previous value.
     */
    private fun refreshLocalValues() {
        mData.forEach { item ->
            val stock = stockMap[item.stockCode + item.market]
            val lastPrice = stock?.dynaQuotation?.lastPrice ?: 0.0
            item.localLastPrice = lastPrice
            item.localPercent = StockFormatter.ratioChange(
                lastPrice.toFloat(),
                stock?.statistics?.preClosePrice?.toFloat() ?: 0f
            )
            if (listType == 0) {
                item.basePrice?.let { base ->
                    item.localTotalPercent = StockFormatter.ratioChange(
                        BigDecimalUtil.format(lastPrice, 2).toFloat(),
                        BigDecimalUtil.format(base, 2).toFloat()
                    )
                }
            }
        }
    }

    /**
     * Tag 3 sorts by createTime, oldest first for order 2 and newest first otherwise.
     */
    private fun sortByCreateOrTotal(tag: Int, order: Int) {
        when (tag) {
            2 -> mData.sortWith(SortByCreateOrder(order))
            3 -> mData.sortWith { a, b ->
                val first =
                    if (order == 2) a.createTime else b.createTime
                val second =
                    if (order == 2) b.createTime else a.createTime
                first.compareTo(second)
            }
            else -> mData.sortWith(SortByDefault(order))
        }
    }

    /**
     * The key is built from the nullable fields, so a null item gives a key that matches no quote.
     */
    override fun convert(helper: BaseViewHolder, item: PositionData?) {
        val stock = stockMap[item?.stockCode + item?.market]
        val dynaQuotation = stock?.dynaQuotation

        val localLastPrice = dynaQuotation?.lastPrice ?: 0.0
        item?.localLastPrice = localLastPrice
        val percent = StockFormatter.formatRatioPercent(
            localLastPrice.toFloat(),
            stock?.statistics?.preClosePrice?.toFloat() ?: 0f,
            2
        )

        val percentValue = StockFormatter.ratioChange(
            localLastPrice.toFloat(),
            stock?.statistics?.preClosePrice?.toFloat() ?: 0f
        )
        item?.localPercent = percentValue

        helper.setText(R.id.stock_name, item?.stockName)
        helper.setText(R.id.stock_code, "${item?.stockCode}.${item?.market?.uppercase()}")
        helper.setText(R.id.tv_percent, percent)
        // The colour follows the stock's own price change, not the text computed above.
        helper.setTextColor(R.id.tv_percent, StockUiUtils.getPriceColor(StockCalc.change(stock)))
        if (listType == 0) {
            // In this library, setGone with true makes the cost price visible, and type 1 hides
            // it.
            helper.setGone(R.id.cost_price, true)
            helper.setText(
                R.id.cost_price,
                BigDecimalUtil.format(item?.basePrice ?: 0.0, 2)
            )
            helper.setText(R.id.latest_price, StockFormatter.formatPrice(localLastPrice, false, 2))
            val totalPercent = StockFormatter.formatRatioPercent(
                BigDecimalUtil.format(localLastPrice, 2)
                    .toFloat(),
                BigDecimalUtil.format(item?.basePrice!!, 2).toFloat(),
                2
            )
            item?.localTotalPercent = StockFormatter.ratioChange(
                BigDecimalUtil.format(localLastPrice, 2)
                    .toFloat(),
                BigDecimalUtil.format(item?.basePrice!!, 2).toFloat()
            )
            // A "--" result from the formatter is shown as "0.00%".
            helper.setText(
                R.id.tv_total_percent,
                if (totalPercent == "--") "0.00%" else totalPercent
            )
            helper.setTextColor(
                R.id.tv_total_percent, QuoteColorUtils.getQuoteColor(
                    mContext, if (localLastPrice.toInt() == 0 || item?.basePrice == 0.0) {
                        0.0
                    } else {
                        localLastPrice - item?.basePrice!!
                    }
                )
            )
        } else {
            helper.setGone(R.id.cost_price, false)
            helper.setText(R.id.latest_price, StockFormatter.formatPrice(localLastPrice, false, 2))
            // For type 1 this column shows the creation date instead of a percentage, in a fixed
            // colour.
            helper.setText(
                R.id.tv_total_percent,
                CalendarUtils.dateFormat.format(item?.createTime ?: 0L)
            )
            helper.setTextColor(
                R.id.tv_total_percent,
                ContextCompat.getColor(mContext, R.color.color_333333)
            )
        }

        helper.itemView.setOnClickListener {
            // Null fields are passed as empty strings.
            TrackStockDetailsActivity.start(
                mContext,
                item?.stockName ?: "",
                item?.stockCode ?: "",
                item?.market ?: "",
                courseNo,
                courseName
            )
        }
    }

    fun sortData(tag: Int, order: Int) {
        if (listType == 1) {
            sortByCreateOrTotal(tag, order)
        } else {
            sortByPercentOrTotal(tag, order)
        }
        // Redraws all rows, because the order of any of them may have changed.
        notifyDataSetChanged()
    }

    /**
     * "sha" and "sza" must be tested before "sh" and "sz", because the shorter prefix also matches
     * them: "SHA600000" gives symbol "600000", market "sh" and exchange "SHA". A symbol with none
     * of these prefixes returns a Stock with no fields set.
     */
    fun createStock(symbol: String, stockName: String): Stock {
        return Stock().apply {
            if (symbol.lowercase().contains("sha")) {
                this.symbol = symbol.replace("sha", "", ignoreCase = true).trim()
                this.name = stockName
                this.market = "sh"
                this.exchange = "SHA"
            } else if (symbol.lowercase().contains("sh")) {
                this.symbol = symbol.replace("sh", "", ignoreCase = true).trim()
                this.name = stockName
                this.market = "sh"
                this.exchange = "SHA"
            } else if (symbol.lowercase().contains("sza")) {
                this.symbol = symbol.replace("sza", "", ignoreCase = true).trim()
                this.name = stockName
                this.market = "sz"
                this.exchange = "SZA"
            } else if (symbol.lowercase().contains("sz")) {
                this.symbol = symbol.replace("sz", "", ignoreCase = true).trim()
                this.name = stockName
                this.market = "sz"
                this.exchange = "SZA"
            }
        }
    }

    /**
     * Keeps a reference to the caller's map rather than a copy. If either argument is null or
     * empty, the old map stays in place and nothing is redrawn.
     */
    fun updateStockMap(stockList: List<Stock>?, stockMap: HashMap<String, Stock>?) {
        if (!stockList.isNullOrEmpty() && !stockMap.isNullOrEmpty()) {
            this.stockMap = stockMap
            notifyDataSetChanged()
        }
    }

}
