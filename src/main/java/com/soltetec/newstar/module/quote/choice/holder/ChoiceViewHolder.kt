/*
 * Fills one quote row from a Stock: name, code, last price, market icon and percent change colored
 * through the theme, and sends taps to the adapter's listener. bind runs the private helpers in
 * turn and accepts a null stock, with missing values shown as empty text or passed on as zero.
 */
package com.soltetec.newstar.module.quote.choice.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorneza.FdStockUtils
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.nortevio.ngt.quotation.utils.QuotationUtils
import com.lorneza.data.Stock
import com.soltetec.newstar.base.theme.ThemeProvider
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.support.utils.StockUiUtils
import com.soltetec.newstar.support.widget.CommonViewHolder
import com.soltetec.newstar.support.widget.StockCodeView
import com.soltetec.uranus.R

class ChoiceViewHolder(
        itemView: View,
        val onItemClickListener: ((Stock) -> Unit)?,
        private val themeResource: ThemeProvider) : CommonViewHolder(NBApplication.getInstance2(), itemView) {

    private val nameView: TextView = itemView.findViewById(R.id.tv_stock_name)
    private val priceView: TextView = itemView.findViewById(R.id.tv_lastest_quoted_price)
    /**
     * as? gives null when the layout lacks this view or it has another type, and the code update
     * is then skipped.
     */
    private val stockCodeView = itemView.findViewById<View>(com.soltetec.newstar.R.id.v_stock_code) as? StockCodeView
    private val changeView: TextView = itemView.findViewById(R.id.tv_quoted_price_change)
    private var imageView = itemView.findViewById<View>(R.id.iv) as? ImageView
    private val bottomLineView: View = itemView.findViewById(com.soltetec.newstar.R.id.v_bottom_cut_line)

    private fun bindClick(stock: Stock?) {
        // Each bind replaces the click listener, so a recycled row reports the stock it was last
        // bound to.
        itemView.setOnClickListener {
            onItemClickListener?.invoke(stock!!)
        }
    }

    private fun bindPrice(view: TextView, stock: Stock?) {
        // Text stays empty when there is no last price; otherwise the number is formatted with the
        // stock's own decimalDigits.
        val price: String = if (stock?.dynaQuotation?.lastPrice != null) {
            val formatPrice = QuotationUtils.formatNum(stock.dynaQuotation?.lastPrice ?: 0.0, false, stock.decimalDigits)
            formatPrice
        } else {
            ""
        }
        view.text = price
    }

    private fun bindImage(view: ImageView?, stock: Stock?) {
        view?.let {
            view.setImageDrawable(themeResource.getThemeMipmap(StockUiUtils.getMarketLabelIcon(stock)))
        }

    }
    
    fun bind(stock: Stock?) {
        nameView.text = stock?.name

        stockCodeView?.updateCode(stock?.symbol, stock?.market)
        //最新价
        bindPrice(priceView, stock)

        bindImage(imageView, stock)
        //涨跌幅
        val changeRate = QuotationFormatUtil.formatChangePercent(stock?.dynaQuotation?.lastPrice?.toFloat()
                ?: 0f, stock?.statistics?.preClosePrice?.toFloat()
                ?: 0f, 2)
        // Text and color are written together, and only when a theme color was resolved for the
        // stock.
        val color = (changeView.context)?.let {
            themeResource.getThemeColor(FdStockUtils.getChangeColorDefault(it, stock))
        }
        color?.let {
            changeView.text = changeRate
            changeView.setTextColor(it)
        }

        //点击事件
        bindClick(stock)
    }

    fun setBottomLineVisible(isLast: Boolean) {
        if (isLast) {
            // INVISIBLE keeps the line's space, so the last row keeps the same height as the
            // others.
            bottomLineView.visibility = View.INVISIBLE
        } else {
            bottomLineView.visibility = View.VISIBLE
        }
    }
}
