/*
 * Fetches a page of viewpoints and attaches up to two parsed related stocks to each item before
 * the list reaches the presenter. requestViewPoints builds the HTTP call. getViewPoint2 flattens
 * the page into single items through attachSpecialTopicStocks and gathers them back into one list
 * on the Android main thread. The enrichment changes the ViewPointInfo objects in place rather
 * than copying them.
 */
package com.soltetec.newstar.module.headline.viewpoint

import com.alibaba.fastjson.JSON
import com.nortevio.mvp.framework.model.BaseModel
import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.optional.marketindex.IndexConverter
import com.soltetec.newstar.module.user.UserHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SpecialTopicStock
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo
import rx.Observable

class ViewPointModel : BaseModel {

    /**
     * The page size is fixed at 10 and the client string is constant; pageToken and limit are
     * forwarded as given, and getViewPoint2 passes null for both.
     */
    private fun requestViewPoints(
            type: Int, pageNum: Int, lastId: String?, pageToken: String?, limit: Int?
    ): Observable<Result<List<ViewPointInfo>>> {
        val api = HttpApiFactory.getNewStockApi()
        return api.getViewPointList(
                type, UserHelper.getInstance().token, pageNum, 10,
                "wgd.newhxg", lastId, pageToken, limit
        )
    }

    fun getViewPoint2(
            type: Int, pageNum: Int, lastId: String?
    ): Observable<List<ViewPointInfo>> {
        // flatMap turns the page into one emission per item, and toList gathers them back, so the
        // subscriber receives exactly one list per page, in server order.
        return requestViewPoints(type, pageNum, lastId, null, null)
                .flatMap { result -> attachSpecialTopicStocks(result.data as MutableList<ViewPointInfo>) }
                .toList()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Items whose newsBean or stockList is null pass through untouched; the others get
     * specialTopicStocks set and their stocks list extended.
     */
    private fun attachSpecialTopicStocks(list: MutableList<ViewPointInfo>): Observable<ViewPointInfo> {
        list.forEach { viewPoint ->
            val stockList = viewPoint.newsBean?.stockList
            if (stockList != null) {
                var stocks: List<SpecialTopicStock>? = null
                try {
                    // If parsing throws, stocks stays null and the item ends up with null
                    // specialTopicStocks and no added stocks.
                    stocks = JSON.parseArray(stockList, SpecialTopicStock::class.java)
                            .toMutableList()
                    // keep only stocks that have both a code and a market
                    val iterator = (stocks as MutableList).iterator()
                    while (iterator.hasNext()) {
                        val stock = iterator.next()
                        if (stock.stockCode.isNullOrEmpty() || stock.stockMarket.isNullOrEmpty()) {
                            iterator.remove()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                // This keeps at most the first two valid stocks; for example, 5 valid entries
                // become entries 0 and 1.
                if (stocks?.isNotEmpty() == true && stocks.size > 2) {
                    stocks = stocks.subList(0, 2)
                }

                viewPoint.specialTopicStocks = stocks
                if (stocks?.isNotEmpty() == true) {
                    // The normalized stocks are appended to the existing list, not replacing it,
                    // so running the same item through twice adds them again.
                    stocks.forEach { stock ->
                        viewPoint.stocks.add(
                                IndexConverter.normalizeStockSymbol(
                                        Stock().also {
                                            it.symbol = stock.stockCode
                                            it.market = stock.stockMarket
                                            it.name = stock.stockName
                                            it.exchange = stock.stockExchange
                                        }
                                )
                        )
                    }
                }
            }
        }
        // An empty page emits nothing here, and toList then still delivers one empty list
        // downstream.
        return Observable.from(if (list.isEmpty()) { ArrayList<ViewPointInfo>() } else { list })
    }
}
