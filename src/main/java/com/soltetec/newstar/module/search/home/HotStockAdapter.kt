/*
 * Binds hot-search quotations into rows that show the name and the code with a market suffix. A
 * throttled row tap is routed by the hosting SearchActivity's SearchUsage. Industry-chain,
 * chip-distribution and god-eye modes fill in the stock's exchange, then open their own page
 * through StockNavigator. All other modes save the stock to search history and open the quotation
 * detail page.
 */
package com.soltetec.newstar.module.search.home

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.nortevio.ngt.quotation.data.Quotation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.module.search.SearchActivity
import com.soltetec.newstar.module.search.SearchUsage
import com.soltetec.newstar.module.select.utils.StockExchangeFiller
import com.soltetec.newstar.support.helper.StockNavigator
import com.soltetec.newstar.support.utils.StockConverter
import com.soltetec.newstar.support.utils.StockSearchHistory

/**
 * 股票耗搜索中的热门股票adapter
 */
open class HotStockAdapter :
    BaseQuickAdapter<Quotation, BaseViewHolder>(R.layout.search_hot_stock_item) {

    override fun convert(helper: BaseViewHolder, item: Quotation?) {
        with(helper) {
            with(getView<TextView>(com.soltetec.uranus.R.id.tv_stock_name)) {
                text = item!!.name
            }
            // The code label is the code, a dot, then the market code from QuoteUtils; for
            // example, code 600000 with a market code SH shows "600000.SH".
            val stockServerCode = QuoteUtils.getMarketCode(item!!.market, item.exchange)
            with(getView<TextView>(com.soltetec.uranus.R.id.tv_stock_code)) {
                text = "${item.code}.$stockServerCode"
            }

            getView<View>(com.soltetec.uranus.R.id.ll_container).clickThrottledDefault {
                routeQuotation(item)
            }
        }
    }

    private fun routeQuotation(quotation: Quotation) {
        // The cast requires the adapter's context to be a SearchActivity; any other host throws
        // ClassCastException.
        val activity = mContext as SearchActivity
        val usage = activity.getUsage()
        val stock = StockConverter.fromQuotation(quotation)
        when (usage) {
            SearchUsage.INDUSTRY_CHAIN -> handleIndustryChain(stock, activity)
            SearchUsage.CHIP_DISTRIBUTE -> handleChipDistribute(stock, activity)
            SearchUsage.GOD_EYE -> handleGodEye(stock, activity)
            else -> openQuotationDetail(quotation, stock)
        }
    }

    /**
     * A quotation with an exchange converts through fromQuotation, while one with an empty or null
     * exchange goes through fromSinaQuotation. Either way the resulting stock is added to history
     * and opened with the tag "search_resoubang".
     */
    private fun openQuotationDetail(quotation: Quotation, stock: Stock) {
        if (!TextUtils.isEmpty(quotation.exchange)) {
            StockSearchHistory.addSearchHistory(stock)
            mContext.startActivity(QuotationDetailActivity.createParcelableIntent(mContext, stock, "search_resoubang"))
        } else {
            val sinaStock = StockConverter.fromSinaQuotation(quotation)
            StockSearchHistory.addSearchHistory(sinaStock)
            mContext.startActivity(QuotationDetailActivity.createParcelableIntent(mContext, sinaStock, "search_resoubang"))
        }
    }

    private fun handleChipDistribute(
        stock: Stock,
        activity: SearchActivity
    ) {
        // The exchange is filled before navigating. Unlike the default route, these three mode
        // handlers do not record search history.
        StockExchangeFiller.fillExchange(stock = stock)
        StockNavigator.openChipDistribution(stock, activity)
    }

    private fun handleIndustryChain(
        stock: Stock,
        activity: SearchActivity
    ) {
        StockExchangeFiller.fillExchange(stock = stock)
        StockNavigator.openSingleStock(stock, activity)
    }

    private fun handleGodEye(
        stock: Stock,
        activity: SearchActivity
    ) {
        StockExchangeFiller.fillExchange(stock = stock)
        StockNavigator.openGodEyeDetail(stock, activity)
    }

}
