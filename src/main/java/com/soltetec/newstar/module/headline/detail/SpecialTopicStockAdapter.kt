/*
 * Binds stock tags for special topics, showing each stock's name and its change ratio. The sign of
 * the change percent picks the text color and the background color. A click on a tag goes to
 * onTagClickListener.
 */
package com.soltetec.newstar.module.headline.detail

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.StockCalc
import com.lorneza.StockFormatter
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import org.jetbrains.anko.textColor

class SpecialTopicStockAdapter : BaseQuickAdapter<Stock, BaseViewHolder>(R.layout.item_special_topic_stock) {

    /**
     * Must be assigned before any tag is clicked, because the click handler calls it directly.
     */
    lateinit var onTagClickListener: (Stock) -> Unit

    override fun convert(helper: BaseViewHolder, stock: Stock) {
        val context = helper.itemView.context
        val name = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_stock_name)
        val ratio = helper.getView<TextView>(R.id.tv_stock_range)
        val llStock = helper.getView<LinearLayout>(com.soltetec.uranus.R.id.ll_stock)
        // Only the sign of this value is used, to pick the colors for both text views and the
        // background.
        val changePercent = StockCalc.changePercent(stock)
        name.text = stock.name
        // A missing last price or previous close becomes 0f before formatting, with 2 decimal
        // places.
        ratio.text = StockFormatter.formatRatioPercent(stock.dynaQuotation?.lastPrice?.toFloat() ?: 0f,
            stock.statistics?.preClosePrice?.toFloat() ?: 0f, 2)
        llStock.setOnClickListener {
            this.onTagClickListener.invoke(stock)
        }
        name.textColor = textColorFor(changePercent)
        ratio.textColor = textColorFor(changePercent)
        llStock.setBackgroundColor(backgroundColorFor(changePercent))
    }

    /**
     * Picks one of three fixed background colors by sign, and exactly zero gets the third.
     */
    fun backgroundColorFor(num: Double) = when {
        num > 0.0 -> Color.parseColor("#FFFCF6F3")
        num < 0.0 -> Color.parseColor("#FFF5FAF5")
        else -> Color.parseColor("#FFF5F6F9")
    }

    /**
     * Picks text colors by the same sign rule as backgroundColorFor, so the text and the
     * background always change together.
     */
    fun textColorFor(num: Double) = when {
        num > 0.0 -> Color.parseColor("#FFF44849")
        num < 0.0 -> Color.parseColor("#FF229E61")
        else -> Color.parseColor("#FF707A8D")
    }
}
