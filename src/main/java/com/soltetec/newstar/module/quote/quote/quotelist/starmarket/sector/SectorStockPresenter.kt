/*
 * Supplies the load-more list with the component stocks of one fixed sector, "575", using a page
 * size of 20. The request flattens the sector's element stocks into single emissions and maps each
 * to a SimpleQuote. It then gathers them back into one list and wraps that list in a locally built
 * Result. The two private Func1 singletons at the bottom do the flattening and the mapping.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.starmarket.sector

import com.soltetec.newstar.module.quote.detail.hkus.alarm.LoadMorePresenter
import com.soltetec.newstar.module.quote.detail.hkus.alarmview.LoadMoreView2
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.ElementStock
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SectorDetail
import rx.Observable
import rx.functions.Func1

class SectorStockPresenter constructor(view: LoadMoreView2<*>) : LoadMorePresenter(view) {

    override fun createRequest(): Observable<Result<*>> {
        return HttpApiFactory.getQuoteListApi().querySectorDetail("575")
            .flatMap(ElementStockExtractor)
            .map(ElementStockToQuoteMapper)
            .toList()
            .flatMap {
                // Because of toList, this runs once per response with every mapped stock, so the
                // whole sector arrives as one Result.
                buildResult2(it)
            }
    }

    override fun getPageSize(): Int {
        return 20
    }

    private fun buildResult2(data: MutableList<SimpleQuote>?): Observable<Result<MutableList<SimpleQuote>>> {
        val f = Result<MutableList<SimpleQuote>>().apply {
            // The Result is built here rather than taken from the server response, so its code is
            // always 1 whatever the server returned.
            code = 1
            this.data = data
        }
        return Observable.just(f)
    }
}

private object ElementStockExtractor : Func1<Result<SectorDetail>, Observable<out ElementStock>> {
    override fun call(result: Result<SectorDetail>): Observable<out ElementStock> {
        // Each element stock becomes its own emission.
        return Observable.from(result.data.elementStocks)
    }
}

private object ElementStockToQuoteMapper : Func1<ElementStock, SimpleQuote> {
    override fun call(stock: ElementStock): SimpleQuote {
        // Null name, id or market values become empty strings. The fourth argument is always empty
        // and the last is always 0.0, while last_price is passed through unchanged.
        return SimpleQuote(
            stock.stock_name ?: "",
            stock.stock_id ?: "",
            stock.market ?: "",
            "",
            stock.last_price,
            0.0)
    }
}
