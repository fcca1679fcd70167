/*
 * Shows a row of stock tags, each with its name and a change percentage colored by direction. A
 * full bind sets the name, background and click handler, then calls bindStockNum for the colored
 * percentage. A partial refresh only rebinds that percentage text. onTagClickListener must be
 * assigned before any tag is tapped.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.StockCalc
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.getCompatColor
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.PriceFormatUtils

class RealTimeStockNewAdapter(resId: Int = R.layout.item_recommend_stock_new) :
    BaseQuickAdapter<Stock, BaseViewHolder>(resId) {

    private fun bindStockNum(stockNum: TextView, stock: Stock) {
        // The color comes from the sign of StockCalc.calcUpDown: a result below zero (-1) gets
        // green, zero gets gray, above zero (1) gets red. The percentage text is set after the
        // when, whichever branch ran.
        when (StockCalc.calcUpDown(stock).compareTo(0)) {
            -1 -> {
                stockNum.setTextColor(mContext.getCompatColor(R.color.common_quote_green_pattern))
            }

            0 -> {
                stockNum.setTextColor(mContext.getCompatColor(R.color.common_quote_gray_pattern))
            }

            1 -> {
                stockNum.setTextColor(mContext.getCompatColor(R.color.common_quote_red_pattern))
            }
        }
        // Percentage formatted to two decimal places.
        stockNum.text = PriceFormatUtils.formatChangePercent(stock, 2)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, stock: Stock) {
        val stockName = helper.getView<TextView>(R.id.stv_name)
        val stockNum = helper.getView<TextView>(R.id.stv_name_num)
        val bg = helper.getView<ConstraintLayout>(R.id.cl_recommend_stock_bg)

        stockName.text = stock.name
        bg.setBackgroundResource(R.drawable.bg_real_stock_tag_stop)
        bindStockNum(stockNum, stock)
        // The lambda reads onTagClickListener only when tapped, so an unassigned listener fails at
        // the click, not while binding.
        bg.setOnClickListener {
            onTagClickListener(stock)
        }
    }

    override fun convertPayloads(
        helper: BaseViewHolder,
        item: Stock?,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the base class falls back to a full convert.
        if (payloads.isEmpty()) {
            super.convertPayloads(helper, item, payloads)
        } else {
            val view = helper.getView<TextView>(R.id.stv_name_num)
            // Each payload is cast to Stock and rebinds the same view, so the last payload in the
            // list decides the final text and color.
            payloads.forEach {
                bindStockNum(view, it as Stock)
            }
        }

    }

    /**
     * Callers must assign this before a tag is clicked.
     */
    lateinit var onTagClickListener: (Stock) -> Unit
}
