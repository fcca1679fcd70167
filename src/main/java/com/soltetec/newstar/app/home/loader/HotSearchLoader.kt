/*
 * Fetches hot-search stocks as Quotation objects and caches them through CacheRepository.
 * requestData splits the Result into single stocks, converts each one and gathers them back into
 * one list. getRandomHotQuote keeps only China-market quotes and picks one with a rotation
 * counter. The counter advances only when more than 30 seconds have passed, so calls inside that
 * window return the same quote.
 */
package com.soltetec.newstar.app.home.loader

import com.nortevio.ngt.quotation.data.Quotation
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SearchHotStock
import rx.Observable
import rx.functions.Func1
class HotSearchLoader : CacheRepository<List<Quotation>>() {

    companion object {
        /**
         * Lives in the companion object, so all instances share one timestamp while each keeps its
         * own refreshCount.
         */
        private var lastFetchTime = 0L
    }

    private var refreshCount = 0

    override fun requestData(): Observable<List<Quotation>> {
        // A new fetch resets the rotation to the first quote and restarts the 30-second window.
        refreshCount = 0
        lastFetchTime = System.currentTimeMillis()
        return HttpApiFactory.getQuoteSearchApi().hotStockList
            .flatMap(HotSearchFlattener)
            .map(HotSearchToQuotation)
            .toList()
    }

    fun getRandomHotQuote(): Observable<Quotation> {

        // Example: after a fetch at 10,000 ms, a call at 45,000 ms (35,000 elapsed) bumps
        // refreshCount and restarts the window, but a call at 30,000 ms does not.
        if (System.currentTimeMillis() - lastFetchTime > 30_000) {
            refreshCount++
            lastFetchTime = System.currentTimeMillis()
        }

        return getAHotSearch()
            .flatMap(object : Func1<List<Quotation>, Observable<out Quotation>> {
                override fun call(list: List<Quotation>?): Observable<out Quotation> {
                    // A null or empty filtered list yields a blank Quotation. Otherwise the modulo
                    // wraps the counter onto the list: with 4 quotes and refreshCount 5, the index
                    // is 1.
                    return if (list.isNullOrEmpty()) {
                        Observable.just(Quotation())
                    } else {
                        Observable.just(list[refreshCount % list.size])
                    }
                }
            })
    }

    /**
     * 获取热门搜索数据
     */
    fun getHotSearch(): Observable<List<Quotation>> {
        return getCachedOrFetch()
    }

    /**
     * 获取热门搜索数据,并按市场过滤
     */
    private fun getAHotSearch(): Observable<List<Quotation>> {
        return getHotSearch()
            .flatMap(HotSearchFilter)
    }

    object HotSearchToQuotation : Func1<SearchHotStock, Quotation> {
        override fun call(t: SearchHotStock): Quotation {
            // Copies only name, code, market and exchange; other Quotation fields keep their
            // defaults.
            return Quotation().apply {
                name = t.Name
                code = t.Symbol
                market = t.Market
                exchange = t.Exchange
            }
        }
    }

    /**
     * Emitting single stocks lets the map step convert each one before toList collects them.
     */
    object HotSearchFlattener : Func1<Result<List<SearchHotStock>>, Observable<out SearchHotStock>> {
        override fun call(searchHotStockResult: Result<List<SearchHotStock>>): Observable<out SearchHotStock> {
            val data = searchHotStockResult.data
            // Null data takes the Observable.empty() path rather than passing null on.
            return if (data != null) {
                Observable.from(data)
            } else {
                Observable.empty()
            }
        }
    }

    object HotSearchFilter : Func1<List<Quotation>, Observable<out List<Quotation>>> {
        override fun call(t: List<Quotation>?): Observable<out List<Quotation>> {
            // A null input stays null and is emitted as a null list, which getRandomHotQuote
            // treats as empty.
            val list = t?.filter { QuoteUtils.isChinaMarket(it.market) }
            return Observable.just<List<Quotation>>(list)
        }
    }
}
