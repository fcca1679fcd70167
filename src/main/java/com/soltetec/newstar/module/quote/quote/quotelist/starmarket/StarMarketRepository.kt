/*
 * Loads two STAR Market stock lists over HTTP and turns each into one sorted List of SimpleQuote.
 * Both fetch methods follow the same path: flatMap splits the single response into individual
 * stocks, map turns each stock into a SimpleQuote, and toSortedList collects them into one list
 * ordered by percent through a comparator built from the SortType2. The list is emitted only after
 * the stock stream completes, and an error anywhere in the chain reaches subscribers instead of a
 * list.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.starmarket

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.ElementStock
import com.sina.ggt.httpprovider.data.KCStock
import com.sina.ggt.httpprovider.data.KCStockResult
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SectorDetail
import rx.Observable
import rx.functions.Func1
import rx.functions.Func2
/**
 * 数据获取
 * */
class StarMarketRepository : ModelHelper() {

    fun fetchKcConcepts(sortType: SortType2): Observable<List<SimpleQuote>> {
        return HttpApiFactory.getGodEyeApi()
            .getKCConcept("hxg_kcbgng")
            .flatMap(KcStockResultMapper)
            .map(KcStockToQuoteMapper)
            .toSortedList(KcSortComparator(sortType))
    }

    private object KcStockResultMapper : Func1<KCStockResult, Observable<out KCStock>> {
        override fun call(result: KCStockResult): Observable<out KCStock> {
            return Observable.from(result.result)
        }
    }

    private object KcStockToQuoteMapper : Func1<KCStock, SimpleQuote> {
        override fun call(stock: KCStock): SimpleQuote {
            // todayIncrease is multiplied by 100 to give the percent field, so 0.0235 becomes
            // 2.35.
            return SimpleQuote(
                stock.name,
                stock.code,
                stock.market,
                stock.exchange,
                stock.lastPrice.toDouble(),
                stock.todayIncrease * 100
            )
        }
    }

    private class KcSortComparator(
        private val sortType: SortType2
    ) : Func2<SimpleQuote, SimpleQuote, Int> {
        /**
         * DEFAULT orders the same way as DES, largest percent first; ASC puts the smallest first.
         * For percents 1.0, -0.5 and 3.2, DES gives 3.2, 1.0, -0.5.
         */
        override fun call(s1: SimpleQuote, s2: SimpleQuote): Int {
            return when (sortType) {
                // Percents are compared directly, e.g. 2.35 vs 2.30 gives a positive result.
                // Any nonzero difference, however small, orders the two quotes.
                SortType2.DES -> s2.percent.compareTo(s1.percent)
                SortType2.ASC -> s1.percent.compareTo(s2.percent)
                SortType2.DEFAULT -> s2.percent.compareTo(s1.percent)
            }
        }
    }

    /**
     * Same pipeline as fetchKcConcepts, but the quotes come from the elementStocks of sector
     * "575".
     */
    fun fetchSectorStocks(sortType: SortType2): Observable<List<SimpleQuote>> {
        return HttpApiFactory.getQuoteListApi()
            .querySectorDetail("575")
            .flatMap(SectorResultMapper)
            .map(ElementStockToQuoteMapper)
            .toSortedList(ElementSortComparator(sortType))
    }

    private object SectorResultMapper : Func1<Result<SectorDetail>, Observable<out ElementStock>> {
        override fun call(result: Result<SectorDetail>): Observable<out ElementStock> {
            return Observable.from(result.data.elementStocks)
        }
    }

    private object ElementStockToQuoteMapper : Func1<ElementStock, SimpleQuote> {
        /**
         * A null stock_name becomes an empty string, while a null stock_id or market throws and
         * fails the whole fetch; market fills both the market and exchange fields.
         */
        override fun call(stock: ElementStock): SimpleQuote {
            return SimpleQuote(
                    stock.stock_name ?: "",
                    stock.stock_id!!,
                    stock.market!!,
                    stock.market!!,
                    stock.last_price,
                    stock.getUpDown())
        }
    }

    private class ElementSortComparator(
        private val sortType: SortType2
    ) : Func2<SimpleQuote, SimpleQuote, Int> {
        /**
         * Same ordering as KcSortComparator, applied to sector quotes.
         */
        override fun call(e1: SimpleQuote, e2: SimpleQuote): Int {
            return when (sortType) {
                SortType2.DES -> e2.percent.compareTo(e1.percent)
                SortType2.ASC -> e1.percent.compareTo(e2.percent)
                SortType2.DEFAULT -> e2.percent.compareTo(e1.percent)
            }
        }
    }
}
