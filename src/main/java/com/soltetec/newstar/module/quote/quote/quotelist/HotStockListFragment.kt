/*
 * Shows the top six hot stocks for `marketType`, sorted by profit with the highest first. Six
 * empty placeholders are shown until data arrives. Tapping a row that has a symbol opens the quote
 * detail screen for that stock.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.GMHotStock
import rx.Observable

class HotStockListFragment(
    title: String,
    val marketType: Int
) : PlateListDelegate<GMHotStock>(title) {

    override fun createAdapter(): BaseQuickAdapter<GMHotStock, BaseViewHolder> {
        return GmStockAdapter().apply {
            // The six placeholders match the take(6) limit in createDataSource.
            setNewData(listOf(GMHotStock(), GMHotStock(), GMHotStock(), GMHotStock(), GMHotStock(), GMHotStock()))
        }
    }

    override fun createDataSource(): Observable<List<GMHotStock>> {
        return HttpApiFactory.getQuoteListApi().getGMHotStock(marketType)
            .map { it.data.list.sortedByDescending { item -> item.profit }.take(6) }
    }

    override fun initViews() {
        // The cast assumes the adapter is the GmStockAdapter from createAdapter. Rows with a null
        // or empty symbol, such as the placeholders if their symbol is unset, are ignored.
        super.initViews()
        (adapter as GmStockAdapter).clickListener = { item ->
            if (!item.symbol.isNullOrEmpty()) {
                // marketType 2 gives "gangu_more_list". Every other value, for example 1, gives
                // "meigu_more_list".
                val source = if (2 == marketType) "gangu_more_list" else "meigu_more_list"
                // Only name, symbol, market and exchange are copied into the Stock passed to the
                // detail screen.
                val stock = Stock().apply {
                    name = item.name
                    symbol = item.symbol
                    market = item.market
                    exchange = item.exchange
                }
                context!!.startActivity(QuotationDetailActivity.createParcelableIntent(context, stock, source))
            }
        }
    }

}
