/*
 * Drives the grouped stock list of the capital-flow selection page through a multi-type
 * RecyclerView adapter. Each FlowingCapitalItem's itemType picks one of five layouts: two
 * group-title rows, two stock rows and an empty-state row. For the row types that convert handles,
 * it fills the row: both stock types share bindStockItem for name, code, price, tags, day change
 * and reason, and type 3 also shows the cost price and the return since cost. updateStock takes
 * live quotes, writes them in place into the matching item's bean and refreshes that one row, so
 * later binds read the updated fields.
 */
package com.soltetec.newstar.module.flowingcapitalselection.adapter

import androidx.core.content.ContextCompat
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.StockFormatter
import com.soltetec.newstar.module.flowingcapitalselection.adapter.item.FlowingCapitalItem
import com.soltetec.newstar.module.flowingcapitalselection.home.FlowCapitalTagAdapter
import com.soltetec.newstar.support.utils.StockUiUtils
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeListBean
import com.zhy.view.flowlayout.TagFlowLayout

class LongHuStockAdapter(data: MutableList<FlowingCapitalItem>? = mutableListOf()) :
    BaseMultiItemQuickAdapter<FlowingCapitalItem, BaseViewHolder>(data) {

    companion object {}

    /**
     * These numbers must equal the itemType values the items carry and the branches in convert.
     */
    init {
        addItemType(1, R.layout.item_longhu_adapter_group_title_1)
        addItemType(2, R.layout.item_longhu_adapter_group_title_2)
        addItemType(3, R.layout.item_longhu_adapter_stock_1)
        addItemType(4, R.layout.item_longhu_adapter_stock_2)
        addItemType(5, R.layout.item_longhu_adapter_empty)
    }

    override fun convert(helper: BaseViewHolder, item: FlowingCapitalItem?) {
        when (item?.itemType) {
            1 -> {
                // Only the first group-title type registers the adjustment button for the
                // adapter's child-click callback; type 2 binds no such button.
                helper.addOnClickListener(R.id.text_group_adjustment)
                helper.setText(R.id.text_group_name, item.text)
                // item.selected controls whether this group's table header row is visible.
                helper.setGone(R.id.layout_table_head, item.selected)
            }
            2 -> {
                helper.setText(R.id.text_group_name, item.text)
                helper.setGone(R.id.layout_table_head, item.selected)
            }
            3 -> {
                item.homeListBean?.let { stockBean ->
                    bindStockItem(helper, stockBean)
                    // A null cost price shows "--" instead of a price formatted to two decimals.
                    val costPriceNow = if (stockBean.costPx == null) {
                        "--"
                    } else {
                        QuotationFormatUtil.formatPrice(stockBean.costPx!!, true, 2, false)
                    }
                    helper.setText(R.id.text_stock_price_cost, costPriceNow)

                    // The return since cost is computed only when the last price is positive and
                    // the cost is known; otherwise "--" appears in grey. It is a percent: a cost
                    // of 10.00 and a last price of 12.00 give (12 - 10) * 100 / 10 = 20, and
                    // StockUiUtils.getPriceColor colours it.
                    if (stockBean.lastPx != null && stockBean.lastPx!! > 0 && stockBean.costPx != null) {
                        val number = (stockBean.lastPx!! - stockBean.costPx!!) * 100 / stockBean.costPx!!
                        helper.setText(R.id.text_stock_rate_of_return, StockFormatter.formatPercentSigned(number, true, 2))
                        helper.setTextColor(R.id.text_stock_rate_of_return, StockUiUtils.getPriceColor(number))
                    } else {
                        helper.setText(R.id.text_stock_rate_of_return, "--")
                        helper.setTextColor(R.id.text_stock_rate_of_return, ContextCompat.getColor(mContext, R.color.color_666666))
                    }
                }
            }
            4 -> {
                item.homeListBean?.let { stockBean ->
                    bindStockItem(helper, stockBean)
                }
            }
            5 -> {
                // The empty row uses the count field as the drawable resource id and emptyText as
                // the message.
                helper.setImageResource(R.id.image_empty, item.count)
                helper.setText(R.id.text_error_tips, item.emptyText)
            }
        }
    }

    private fun bindStockItem(helper: BaseViewHolder, stockBean: FlowCapitalHomeListBean) {
        helper.setText(R.id.text_stock_name, if (StringUtils.isEmpty(stockBean.name)) "--" else stockBean.name)
        // The code is shown as the symbol plus the upper-cased market, so symbol 600000 with
        // market sh gives 600000.SH.
        helper.setText(R.id.text_stock_code, "${stockBean.symbol}.${stockBean.market?.toUpperCase()}")
        val priceNow = if (stockBean.lastPx == null) "--" else QuotationFormatUtil.formatPrice(stockBean.lastPx!!, true, 2, false)
        helper.setText(R.id.text_stock_price_now, priceNow)
        //标签
        val flowLayout: TagFlowLayout = helper.getView(R.id.flow_layout)
        // A new tag adapter is set on each bind, so a recycled row shows this stock's tags; a null
        // label list becomes an empty one.
        flowLayout.adapter = FlowCapitalTagAdapter(stockBean.labelList ?: ArrayList())
        //今日涨跌幅
        val rate = com.lorneza.StockFormatter.formatRatioPercent(stockBean.lastPrice?.toFloat() ?: 0f, stockBean.preClosePrice?.toFloat() ?: 0f, 2)
        helper.setText(R.id.text_stock_quote_change, rate)
        //根据涨跌设置颜色
        helper.setTextColor(R.id.text_stock_quote_change, StockUiUtils.getPriceColor((stockBean.preClosePrice?.toDouble()?.let { stockBean.lastPx?.minus(it) }
                ?: 0.0)))

        //选股理由
        helper.setGone(R.id.layout_reason, !StringUtils.isEmpty(stockBean.title))
        helper.setText(R.id.text_reason, stockBean.title)
    }

    /**
     * A row matches only when name, symbol and market are all equal, so a quote whose name differs
     * from the list's bean is not applied.
     */
    fun updateStock(stock: Stock) {
        mData.size.let {
            for (index in 0 until it) {
                val stockItem = mData[index]
                if (stock.name == stockItem.homeListBean?.name
                        && stock.symbol == stockItem.homeListBean?.symbol
                        && stock.market == stockItem.homeListBean?.market) {
                    //更新昨收
                    stockItem.homeListBean?.preClosePrice = stock.statistics?.preClosePrice
                    //更新现价
                    stockItem.homeListBean?.lastPrice = stock.dynaQuotation?.lastPrice
                    // lastPx is overwritten only by a positive price, so a zero or missing quote
                    // keeps the last shown price and the type 3 return. lastPrice above is written
                    // even when it is null.
                    if (stock.dynaQuotation?.lastPrice != null && stock.dynaQuotation?.lastPrice!! > 0) {
                        stockItem.homeListBean?.lastPx = stock.dynaQuotation?.lastPrice
                    }

                    //刷新
                    if (index >= 0) {
                        // Adapter positions include header views, so the data index is shifted by
                        // headerLayoutCount. Returning from let stops the loop at the first match,
                        // which leaves any later duplicate rows untouched.
                        notifyItemChanged(index + headerLayoutCount)
                        return@let
                    }
                }
            }
        }
    }

}
