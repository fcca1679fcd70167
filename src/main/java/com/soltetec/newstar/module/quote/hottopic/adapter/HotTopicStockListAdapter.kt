/*
 * Binds a topic's stocks into rows of name, symbol, open price, signed percentage change and a
 * detail link. The row container, and the detail text when a description exists, are registered as
 * child-click targets. updateStockUpdown is the live-quote path: it finds rows by symbol, rewrites
 * the stored updown and requests a rebind, so convert reapplies the sign-dependent text and color.
 */
package com.soltetec.newstar.module.quote.hottopic.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.FdStockUtils
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicStock
import org.jetbrains.anko.textColor

/**
 * Description:题材详情—个股列表适配器
 */
class HotTopicStockListAdapter :
    BaseQuickAdapter<HotTopicStock, BaseViewHolder>(R.layout.item_hot_topic_detail_stock_list) {

    override fun convert(helper: BaseViewHolder, item: HotTopicStock) {
        val context = helper.itemView.context

        helper.addOnClickListener(R.id.ll_container)
        val tvStockName: TextView = helper.getView(R.id.tv_stock_name)
        tvStockName.text = item.name

        val tvStockSymbol: TextView = helper.getView(R.id.tv_stock_symbol)
        tvStockSymbol.text = item.symbol

        val tvStockPrice: TextView = helper.getView(R.id.tv_stock_price)
        tvStockPrice.text = "${String.format("%.2f", item.open)}"

        val tvStockRange: TextView = helper.getView(R.id.tv_stock_range)
        when {
            item.updown > 0 -> {
                tvStockRange.text = "+${String.format("%.2f", item.updown)}%"
                tvStockRange.textColor = context.resources.getColor(R.color.common_quote_red)
            }
            item.updown < 0 -> {
                tvStockRange.text = "${String.format("%.2f", item.updown)}%"
                tvStockRange.textColor = context.resources.getColor(R.color.common_quote_green)
            }
            else -> {
                // Zero gets a fixed string instead of formatting, so it never shows a plus sign.
                tvStockRange.text = "0.00%"
                tvStockRange.textColor = context.resources.getColor(R.color.common_quote_gray)
            }
        }

        val tvDetail: TextView = helper.getView(R.id.tv_detail)
        // With no description, the link's listener is removed and the view is made unclickable.
        // This undoes a registration that a recycled holder may carry from an earlier row.
        if (TextUtils.isEmpty(item.relDesc)) {
            tvDetail.text = "- -"
            tvDetail.textColor = context.resources.getColor(R.color.common_sub_text_dark)
            tvDetail.setOnClickListener(null)
            tvDetail.isClickable = false
        } else {
            tvDetail.text = "查看"
            tvDetail.textColor = context.resources.getColor(R.color.common_brand_red)
            helper.addOnClickListener(R.id.tv_detail)
        }
    }

    /**
     * Rows are matched by symbol ignoring case, and every matching row is updated and rebound, so
     * duplicates of one symbol all refresh.
     */
    fun updateStockUpdown(stock: Stock) {
        data.forEachIndexed { index, hotTopicStock ->
            if (hotTopicStock.symbol.equals(stock.symbol, true)) {
                // Strip the trailing "%" before parsing
                val upDropPercent = FdStockUtils.formatUpDropPercent(stock)
                hotTopicStock.updown = upDropPercent
                    .substring(0, upDropPercent.length - 1)
                    .toDouble()
                notifyItemChanged(index)
            }
        }
    }
}
