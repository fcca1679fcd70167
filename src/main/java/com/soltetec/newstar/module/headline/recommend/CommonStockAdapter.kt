/*
 * Binds each Stock to a tag cell. The cell shows the name cut to six characters and the percent
 * change from the last price against the previous close. It is coloured red, green or grey by the
 * sign of StockCalc's change percent, and a tap is forwarded to onTagClickListener.
 */
package com.soltetec.newstar.module.headline.recommend

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.FdStockUtils
import com.lorneza.StockFormatter
import com.lorneza.StockCalc
import com.lorneza.data.Stock
import com.soltetec.newstar.R

class CommonStockAdapter(resId: Int = R.layout.item_common_stock_tag) :
        BaseQuickAdapter<Stock, BaseViewHolder>(resId) {
    /**
     * Declared lateinit, so it must be assigned before any tag is tapped; the click handler
     * invokes it unchecked and Kotlin throws if it was never set.
     */
    lateinit var onTagClickListener: ((Stock) -> Unit)

    /**
     * A missing quotation or statistics value is passed on as 0f rather than skipping the
     * formatting call; the output uses two decimal places.
     */
    private fun formatRange(stock: Stock): String {
        return StockFormatter.formatRatioPercent(stock.dynaQuotation?.lastPrice?.toFloat() ?: 0f, stock.statistics?.preClosePrice?.toFloat()
                ?: 0f, 2)
    }

    /**
     * Names longer than six characters keep only their first six; an eight-character name loses
     * its last two, while a name of six or fewer is returned unchanged.
     */
    private fun truncateName(name: String): String {
        return if (name.length > 6) {
            name.substring(0, 6)
        } else {
            name
        }
    }

    override fun convert(helper: BaseViewHolder, stock: Stock) {
        val range = StockCalc.getChangePercent(stock)
        val name = stock.name
        helper.setText(R.id.text_stock_name, truncateName(name))
        helper.setText(R.id.text_stock_range, formatRange(stock))
        // The colour follows StockCalc.getChangePercent, while the displayed text comes from
        // formatRange, so the two are computed separately. A change of exactly zero falls to the
        // grey branch.
        when {
            range > 0 -> {
                helper.setTextColor(R.id.text_stock_range, mContext.resources.getColor(R.color.common_quote_red))
                helper.setBackgroundRes(R.id.cl_recommend_stock_bg, R.drawable.bg_shape_stock_tag_up_red)
            }
            range < 0 -> {
                helper.setTextColor(R.id.text_stock_range, mContext.resources.getColor(R.color.common_quote_green))
                helper.setBackgroundRes(R.id.cl_recommend_stock_bg, R.drawable.bg_shape_stock_tag_down_green)
            }
            else -> {
                helper.setTextColor(R.id.text_stock_range, mContext.resources.getColor(R.color.common_quote_gray))
                helper.setBackgroundRes(R.id.cl_recommend_stock_bg, R.drawable.bg_shape_stock_tag_ping_grey)
            }
        }
        // The listener is replaced on every bind, so a recycled cell reports the stock it
        // currently shows.
        helper.getView<View>(R.id.cl_recommend_stock_bg).setOnClickListener {
            onTagClickListener.invoke(stock)
        }

    }

}
