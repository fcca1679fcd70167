/*
 * Plugs QuoteRankAdapter and QuoteRankLoader into the shared rank-list base fragment. In initView
 * it also logs a plate-entry analytics event and connects row taps to the quote detail screen. The
 * inherited values bkSource, bkType, title, extra and source feed both the event and the detail
 * launch.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.sina.ggt.sensorsdata.SensorsDataHelper

class QuoteRankFragment : BaseQuoteRankFragment<QuoteRankPage, SimpleQuote>() {

    override fun initAdapter(): BaseQuickAdapter<SimpleQuote, BaseViewHolder> {
        return QuoteRankAdapter()
    }

    override fun createRankModel(): QuoteRankPresenter<QuoteRankPage, SimpleQuote> {
        return QuoteRankLoader()
    }

    override fun initView() {
        super.initView()
        setTopDividerVisible(false)
        // The event fires only when a non-blank bkSource arrived; QuoteRankActivity defaults
        // bkSource to "", so launches without that extra send nothing.
        if (!bkSource.isNullOrBlank()) {
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("enter_specific_platetab")
                    .withParam("type", bkType)
                    .withParam("title", title)
                    .withParam("code", extra)
                    .withParam("source", bkSource)
                    .track()
        }

        (adapter as QuoteRankAdapter).clickListener = { quote ->

            adapter.data.let {
                (it as? ArrayList<SimpleQuote>)?.run {
                    // This runs only when the adapter's data is an ArrayList; otherwise the tap
                    // does nothing. The whole current list is converted and passed along with the
                    // tapped stock.
                    val stocks = StockListConverter.toStocksFromItems(this)

                    // The tapped quote's code becomes the Stock's symbol, and its name, market and
                    // exchange are copied unchanged.
                    val stock = Stock().apply {
                        name = quote.name
                        symbol = quote.code
                        market = quote.market
                        exchange = quote.exchange
                    }
                    requireContext().startActivity(QuotationDetailActivity.createQuoteIntent(context, stock, stocks, source))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
