/*
 * A variant of QuoteTitleBar that shows the stock name and code in single text views, plus a
 * compact price and change-percent block. findViews binds these extra views on top of the parent's
 * and disables refresh and bar clicks. updateLandStock switches between showing the market code
 * and showing the coloured price block. The two name setters fill the name and code views and hide
 * the parent's detail layouts. All colouring comes from the sign of the stock's price change.
 */
package com.soltetec.newstar.module.quote.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.lorneza.StockCalc
import com.lorneza.data.Stock
import com.google.common.base.Strings
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.newstar.R

class CopyQuoteTitleBar(context: Context?, attrs: AttributeSet?) : QuoteTitleBar(context, attrs) {

    var switchLeft: View? = null
    var switchRight: View? = null
    private var nameDetailLayout: View? = null
    private var stockNameView: TextView? = null
    private var detailLayout: View? = null
    private var marketCodeView: TextView? = null
    private var titleQuoteLayout: LinearLayout? = null
    private var currentPriceView: TextView? = null
    private var changePercentView: TextView? = null

    /**
     * The parent's views are bound first, and only then the extra ones, because the early returns
     * in the name setters depend on the inherited stockNameText.
     */
    override fun findViews() {
        super.findViews()
        switchLeft = findViewById(R.id.switch_left)
        switchRight = findViewById(R.id.switch_right)
        nameDetailLayout = findViewById(R.id.llNameDetail)
        stockNameView = findViewById(R.id.tvStockName)
        detailLayout = findViewById(R.id.llDetail)
        marketCodeView = findViewById(R.id.tvMarketCode)
        titleQuoteLayout = findViewById(R.id.ll_title_quote)
        currentPriceView = findViewById(R.id.tv_title_current_price)
        changePercentView = findViewById(R.id.tv_title_change_percent)
        hideRefreshButton()
        // Clearing the listener leaves taps on the bar itself with no handler.
        setOnClickListener(null)
    }

    /**
     * The flag picks one of two slots. True shows the market code and hides the price block. False
     * hides the code and fills in the price and change percent.
     */
    override fun updateLandStock(isVisible: Boolean, stock: Stock) {
        titleQuoteLayout?.setVisibleOrGone(!isVisible)
        marketCodeView?.setVisibleOrGone(isVisible)

        // The colour is computed once and shared by both texts, so the price and the percent
        // always match in colour.
        val color = StockCalc.priceChange(stock).priceColor()
        if (!isVisible) {
            // This stays 0.0 when dynaQuotation is null, and the change percent below is then
            // computed against a last price of 0.
            var lastPrice = 0.0
            stock.dynaQuotation?.let { dynaQuotation ->
                lastPrice = dynaQuotation.lastPrice
                val currentPrice = QuotationFormatUtil.formatPrice(lastPrice, false, 2)
                currentPriceView?.text = currentPrice
                currentPriceView?.setTextColor(color)
            }
            // The percent is formatted from the last price against preClosePrice to 2 decimals,
            // and is skipped entirely when statistics is null.
            stock.statistics?.let { statistics ->
                val changePrice = QuotationFormatUtil.formatChangePercent(
                        lastPrice.toDouble(), statistics.preClosePrice.toDouble(), 2)
                changePercentView?.text = changePrice
                changePercentView?.setTextColor(color)
            }
        }
    }

    override fun setNameSymbol(name: String?, id: String?) {
        // If the name or id is null or empty, or the inherited stockNameText is missing, nothing
        // changes and the previous text stays.
        if (Strings.isNullOrEmpty(name) || Strings.isNullOrEmpty(id) || stockNameText == null) {
            return
        }
        nameDetailLayout?.visibility = View.GONE
        stockNameView?.visibility = View.VISIBLE
        stockNameView?.text = name
        detailLayout?.visibility = View.GONE
        marketCodeView?.visibility = View.VISIBLE
        marketCodeView?.text = id
    }

    /**
     * Same guard and layout as setNameSymbol, but the code shows the market suffix after a dot.
     * For example, id "00700" with hkorus "HK" shows "00700.HK".
     */
    override fun setNameWithMarket(name: String, id: String, hkorus: String) {
        if (Strings.isNullOrEmpty(name) || Strings.isNullOrEmpty(id) || stockNameText == null) {
            return
        }
        nameDetailLayout?.visibility = View.GONE
        stockNameView?.visibility = View.VISIBLE
        stockNameView?.text = name
        detailLayout?.visibility = View.GONE
        marketCodeView?.visibility = View.VISIBLE
        marketCodeView?.text = "$id.$hkorus"

    }

    /**
     * Only the sign matters. For example, 0.3 gives the first colour, -0.3 the second, and exactly
     * 0.0 the grey one.
     */
    private fun Double.priceColor(): Int {
        return when {
            this > 0 -> {
                Color.parseColor("#FE2F32") //红色
            }
            this < 0 -> {
                Color.parseColor("#00A622") //绿色
            }
            else -> {
                Color.parseColor("#FF61697E") //灰色
            }
        }
    }
}
