/*
 * Fetches quote rankings for a MarketSection and turns them into lists of SimpleQuote, one inner
 * list per ranking. getRankData picks one of three loaders by section. Each loader requests an Rx
 * observable from the quote list API, unwraps the Result, converts the API stock type to
 * SimpleQuote and gathers the lists with toList. getSortConfigs supplies tab titles and sort keys
 * for the same sections.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.module.quote.quote.quotelist.model.MarketSection
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.QuoteListApi
import com.sina.ggt.httpprovider.data.GGRankResult
import com.sina.ggt.httpprovider.data.GGRankStock
import com.sina.ggt.httpprovider.data.GZStock
import com.sina.ggt.httpprovider.data.GZStockResult
import com.sina.ggt.httpprovider.data.MGRankResult
import com.sina.ggt.httpprovider.data.MGRankStock
import com.sina.ggt.httpprovider.data.Result
import rx.Observable
import rx.functions.Func1
class QuoteRankModel : ModelHelper() {

    /**
     * MAIN, GEM, HZ and ETF get one ranking tab, while CHINA and TECH get four. Because this `when`
     * covers every MarketSection value, a new section needs a branch here and in getRankData.
     */
    fun getSortConfigs(rankPage: MarketSection): Array<RankSortConfig> = when (rankPage) {

        MarketSection.MAIN, MarketSection.GEM, MarketSection.HZ, MarketSection.ETF ->
            arrayOf(RankSortConfig("涨幅榜", sortKey = "涨跌幅"))

        // The first two configs share a sortKey and differ only in title, so code that tells these
        // two tabs apart cannot rely on sortKey alone.
        MarketSection.CHINA, MarketSection.TECH ->
            arrayOf(
                RankSortConfig("涨幅榜", sortKey = "涨跌幅"),
                RankSortConfig("跌幅榜", sortKey = "涨跌幅"),
                RankSortConfig("成交量榜", sortKey = "成交量"),
                RankSortConfig("市值榜", sortKey = "市值")
            )

    }

    /**
     * MAIN and GEM call the same GG endpoint and differ only in the index passed to getStockList.
     * CHINA and TECH do the same with the MG endpoint.
     */
    fun getRankData(rankPage: MarketSection): Observable<List<List<SimpleQuote>>> {
        return when (rankPage) {
            MarketSection.MAIN -> loadGgRank(0)
            MarketSection.GEM -> loadGgRank(1)
            MarketSection.CHINA -> loadMgRank(0)
            MarketSection.TECH -> loadMgRank(1)
            MarketSection.HZ -> loadGzStocks("hezhi")
            MarketSection.ETF -> loadGzStocks("etf")
        }
    }

    /**
     * flatMap emits each list from getStockList(subPage) as its own item, and each is converted.
     * toList emits them as one outer list only after the API observable completes. If getStockList
     * yields three lists, subscribers get a single List of three SimpleQuote lists, and an error
     * at any step reaches onError instead.
     */
    private fun loadGgRank(subPage: Int): Observable<List<List<SimpleQuote>>> {
        val quoteListApi: QuoteListApi = HttpApiFactory.getQuoteListApi()
        return quoteListApi.getGGStockRank()
            .flatMap(GgRankMapper(subPage))
            .map(GgStockConverter.instance)
            .toList()
    }

    /**
     * Same pipeline as loadGgRank, run against the MG endpoint with its own converter.
     */
    private fun loadMgRank(subPage: Int): Observable<List<List<SimpleQuote>>> {
        val quoteListApi: QuoteListApi = HttpApiFactory.getQuoteListApi()
        return quoteListApi.getMGStockRank()
            .flatMap(MgRankMapper(subPage))
            .map(MgStockConverter.instance)
            .toList()
    }

    private fun loadGzStocks(subPage: String): Observable<List<List<SimpleQuote>>> {
        // The extracted list is cut to five quotes and toList wraps it, so each emitted Result
        // becomes one inner list.
        return HttpApiFactory.getQuoteListApi()
            .getGZStock(subPage, 1)
            .map(GzStockExtractor.instance)
            .map(GzStockConverter.instance)
            .toList()
    }

    /**
     * 将网络返回的结果转为需要的格式
     */

    private class GgRankMapper(private val i: Int) : Func1<Result<GGRankResult>, Observable<out List<GGRankStock>>> {
        /**
         * Uses the index given to the constructor, which is why this mapper is built per call
         * while the converters are shared.
         */
        override fun call(result: Result<GGRankResult>): Observable<out List<GGRankStock>> {
            return Observable.from(result.data.getStockList(i))
        }
    }

    private class MgRankMapper(private val i: Int) : Func1<Result<MGRankResult>, Observable<out List<MGRankStock>>> {
        override fun call(result: Result<MGRankResult>): Observable<out List<MGRankStock>> {
            return Observable.from(result.data.getStockList(i))
        }
    }

    /**
     * 转换为统一的对象
     */
    private class GzStockExtractor : Func1<Result<GZStockResult>, List<GZStock>> {
        override fun call(result: Result<GZStockResult>): List<GZStock> = result.data.list

        /**
         * The extractor and converters keep no state, so each class reuses a single companion
         * instance across calls.
         */
        companion object {
            val instance = GzStockExtractor()
        }
    }

    private class GgStockConverter : Func1<List<GGRankStock>, List<SimpleQuote>> {
        override fun call(list: List<GGRankStock>): List<SimpleQuote> = list.map {
            SimpleQuote(it.name, it.symbol, it.market, it.exchange, it.price.toDouble(), it.formatChange)
        }

        companion object {
            val instance = GgStockConverter()
        }
    }

    private class MgStockConverter : Func1<List<MGRankStock>, List<SimpleQuote>> {
        override fun call(list: List<MGRankStock>): List<SimpleQuote> = list.map {
            // Unlike the other converters, this one fills the extra slots with a fixed 0.0
            // followed by the formatted volume and total share.
            SimpleQuote(
                it.name,
                it.symbol,
                it.market,
                it.exchange,
                it.lastPrice,
                it.formatProfit,
                0.0,
                it.formatVolume,
                it.formatTotalShare
            )
        }

        companion object {
            val instance = MgStockConverter()
        }
    }

    private class GzStockConverter : Func1<List<GZStock>, List<SimpleQuote>> {
        /**
         * take(5) keeps the first five quotes in server order. A shorter list passes through
         * whole, and an empty one stays empty.
         */
        override fun call(list: List<GZStock>): List<SimpleQuote> = list.map {
            SimpleQuote(it.name, it.code, it.market, it.exchange, it.lastPrice, it.getFormatProfit())
        }.take(5)

        companion object {
            val instance = GzStockConverter()
        }
    }
}
