/*
 * Fetches one page of a quote ranking list for a given QuoteRankPage, turns it into a list of
 * SimpleQuote, and supplies the sortable columns for each page. loadRankData picks a private
 * request method. Each request method calls one endpoint from HttpApiFactory, flattens the
 * response's nested list into single items with a Func1, sometimes reorders them on the client,
 * maps each item to SimpleQuote with a second Func1, and gathers the items back with toList. The
 * mapping helpers are stateless objects; the sorters are classes built per call to carry the
 * chosen direction and key. getSortConfigs and loadRankData switch on the same pages and must stay
 * in step.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SimpleQuote
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BKPlateComponent
import com.sina.ggt.httpprovider.data.BKPlateComponentRequest
import com.sina.ggt.httpprovider.data.BKPlateComponentResult
import com.sina.ggt.httpprovider.data.GGRankGemResult
import com.sina.ggt.httpprovider.data.GGRankGemStock
import com.sina.ggt.httpprovider.data.GGRankMainResult
import com.sina.ggt.httpprovider.data.GGRankMainStock
import com.sina.ggt.httpprovider.data.GMHotPlateSubResult
import com.sina.ggt.httpprovider.data.GMHotPlateSubStock
import com.sina.ggt.httpprovider.data.GMHotStock
import com.sina.ggt.httpprovider.data.GMHotStockResult
import com.sina.ggt.httpprovider.data.GZStock
import com.sina.ggt.httpprovider.data.GZStockResult
import com.sina.ggt.httpprovider.data.MGETFDetail
import com.sina.ggt.httpprovider.data.MGETFDetailResult
import com.sina.ggt.httpprovider.data.MGRankPageResult
import com.sina.ggt.httpprovider.data.MGRankPageStock
import com.sina.ggt.httpprovider.data.Result
import rx.Observable
import rx.functions.Func1

/**
 * Fixes the two type arguments of QuoteRankPresenter: pages are QuoteRankPage values and rows are
 * SimpleQuote.
 */
class QuoteRankLoader : QuoteRankPresenter<QuoteRankPage, SimpleQuote>() {

    /**
     * The when has no else branch, so it compiles only while every QuoteRankPage value is covered;
     * a new value needs a branch here and in getSortConfigs. extra reaches only the three
     * plate-component requests, where it becomes the sortCode argument. The literal ints and
     * strings passed per page are forwarded to the endpoints unchanged.
     */
    override fun loadRankData(rankPage: QuoteRankPage, sort: String, asc: SortType2, page: Int, pageSize: Int, extra: String): Observable<List<SimpleQuote>> {

        return when (rankPage) {
            QuoteRankPage.BK_PLATE_COMPONENT -> requestPlateRank(sort, asc, page, pageSize, extra)
            QuoteRankPage.GG_PLATE_COMPONENT -> requestGmHotPlateSub(2, sort, asc, page, pageSize, extra)
            QuoteRankPage.MG_PLATE_COMPONENT -> requestGmHotPlateSub(4, sort, asc, page, pageSize, extra)
            QuoteRankPage.GG_HOT -> requestGmHotStocks(2, sort, asc, page, pageSize)
            QuoteRankPage.MG_HOT -> requestGmHotStocks(3, sort, asc, page, pageSize)
            QuoteRankPage.GG_CY -> requestHkGemRank(sort, asc, page, pageSize)
            QuoteRankPage.GG_ZB -> requestHkMainRank(sort, asc, page, pageSize)
            // GZ_HZ and GZ_ETF share requestGzStocks and differ only in the code string; MG_ZGG
            // and MG_KJG likewise share requestMgRankPage.
            QuoteRankPage.GZ_HZ -> requestGzStocks("hezhi", sort, asc, page, pageSize)
            QuoteRankPage.GZ_ETF -> requestGzStocks("etf", sort, asc, page, pageSize)
            QuoteRankPage.MG_ZGG -> requestMgRankPage("china", sort, asc, page, pageSize)
            QuoteRankPage.MG_KJG -> requestMgRankPage("tech", sort, asc, page, pageSize)
            QuoteRankPage.MG_ETF_PLATE_COMPONENT -> requestEtfDetails(sort, asc, page, pageSize, extra)
        }

    }


    /**
     * Each branch builds a fresh array of three configs in the same order. The first is a name
     * column built with false and no key; the price and change columns follow, most of them built
     * with true, a key string and a starting SortType2. Pages grouped in one branch share one
     * layout, so editing that branch changes all of them.
     */
    override fun getSortConfigs(rankPage: QuoteRankPage): Array<RankSortConfig> {
        return when (rankPage) {
            QuoteRankPage.BK_PLATE_COMPONENT -> arrayOf(
                    RankSortConfig("股票名称", false),
                    RankSortConfig("最新价", false),
                    RankSortConfig("涨跌幅", true, "", SortType2.DES, maxLimit = 50))

            QuoteRankPage.GG_PLATE_COMPONENT, QuoteRankPage.GG_HOT -> arrayOf(
                    RankSortConfig("股票名称", false),
                    RankSortConfig("最新价", true, "price", SortType2.DEFAULT),
                    RankSortConfig("涨跌幅", true, "percent", SortType2.DES))

            QuoteRankPage.MG_PLATE_COMPONENT, QuoteRankPage.GG_CY, QuoteRankPage.GG_ZB   -> arrayOf(
                    RankSortConfig("股票名称", false),
                    RankSortConfig("最新价", true, "price", SortType2.DEFAULT, 0, maxLimit = 250),
                    RankSortConfig("涨跌幅", true, "percent", SortType2.DES, 0, maxLimit = 250))

            QuoteRankPage.MG_ETF_PLATE_COMPONENT -> arrayOf(
                    RankSortConfig("股票名称", false),
                    RankSortConfig("最新价", false),
                    RankSortConfig("涨跌幅", true, "hk_rise", SortType2.DES, 1))

            QuoteRankPage.MG_HOT -> arrayOf(
                    RankSortConfig("股票名称", false),
                    RankSortConfig("最新价", true, "price", SortType2.DEFAULT, 1, maxLimit = 20),
                    RankSortConfig("涨跌幅", true, "changepercent", SortType2.DES, 1, maxLimit = 20))

            // Unlike the other pages, price starts as DES, and the change column leaves its
            // direction at the constructor default, passing only currentLimit by name.
            QuoteRankPage.MG_ZGG, QuoteRankPage.MG_KJG -> arrayOf(
                    RankSortConfig("股票名称", false),
                    RankSortConfig("最新价", true, "price", SortType2.DES, 1),
                    RankSortConfig("涨跌幅", true, "percent", currentLimit = 1))

            // Price passes only maxLimit by name, so its direction and other values come from
            // RankSortConfig's defaults.
            QuoteRankPage.GZ_HZ, QuoteRankPage.GZ_ETF -> arrayOf(
                    RankSortConfig("股票名称", false),
                    RankSortConfig("最新价", true, "price", maxLimit = 20),
                    RankSortConfig("涨跌幅", true, "percent", SortType2.DES, maxLimit = 20))
        }
    }


    /**
     * Fetches the list for type and sortCode in one call and orders it on the client with
     * GmHotPlateSubSorter, so the returned list comes from a single response.
     */
    private fun requestGmHotPlateSub(type: Int, sort: String, asc: SortType2, page: Int, pageSize: Int, sortCode: String): Observable<List<SimpleQuote>> {
        return HttpApiFactory.getQuoteListApi().getGMHotPlateSub(type, sortCode)
                .flatMap(GmHotPlateSubSorter(asc, sort))
                .map(GmHotPlateSubToQuote)
                .toList()
    }


    ///板块
    private fun requestPlateRank(sort: String, asc: SortType2, page: Int, pageSize: Int, sortCode: String): Observable<List<SimpleQuote>> {
        // Maps the direction to the endpoint's flag: ASC gives 1, while DES and DEFAULT both give
        // 0.
        val sortType = if (asc == SortType2.ASC) 1 else 0
        // The request carries an offset of page * pageSize rather than a page number; for page 2
        // and pageSize 20 it asks for 20 rows starting at row 40.
        return HttpApiFactory.getQuoteSectorApi().getPlateRankComponents(BKPlateComponentRequest(sortType, sortCode, page * pageSize, pageSize))
                .flatMap(PlateComponentFlatMap)
                .map(PlateComponentToQuote)
                .toList()
    }

    /**
     * Same shape as requestGmHotPlateSub: one fetch by type, client-side ordering by
     * GmHotStockSorter, then mapping and collecting.
     */
    private fun requestGmHotStocks(type: Int, sort: String, asc: SortType2, page: Int, pageSize: Int): Observable<List<SimpleQuote>> {
        return HttpApiFactory.getQuoteListApi().getGMHotStock(type)
                .flatMap(GmHotStockSorter(asc, sort))
                .map(GmHotStockToQuote)
                .toList()
    }

    ///港股创业板
    private fun requestHkGemRank(sort: String, asc: SortType2, page: Int, pageSize: Int): Observable<List<SimpleQuote>> {
        // ASC gives 1 and any other direction 0, as in requestPlateRank.
        val sortType = if (asc == SortType2.ASC) 1 else 0
        // Here page is sent as is, unlike the offset in requestPlateRank, together with the fixed
        // board code "cyb_hk".
        return HttpApiFactory.getQuoteListApi().getHKGemBoardRank("cyb_hk", sort, sortType, page, pageSize)
                .flatMap(GemRankFlatMap)
                .map(GemStockToQuote)
                .toList()
    }

    //港股通
    private fun requestHkMainRank(sort: String, asc: SortType2, page: Int, pageSize: Int): Observable<List<SimpleQuote>> {
        // Direction is expressed by choosing one of two type strings: ASC gives "hk_drop" and
        // anything else gives "hk_rise".
        val type = if (asc == SortType2.ASC) "hk_drop" else "hk_rise"
        return HttpApiFactory.getQuoteListApi().getHKMainBoardRank(type, page, pageSize)
                .flatMap(MainRankFlatMap)
                .map(MainStockToQuote)
                .toList()
    }

    private fun requestGzStocks(code: String, sort: String, asc: SortType2, page: Int, pageSize: Int): Observable<List<SimpleQuote>> {
        // This endpoint uses 1 for ASC and -1 otherwise, unlike the 1/0 flags elsewhere.
        // GzStockSorter still reorders the rows afterwards, so the caller sees the client-side
        // order.
        val sortType = if (asc == SortType2.ASC) 1 else -1
        return HttpApiFactory.getQuoteListApi().getGZStock(code, sortType)
                .flatMap(GzStockSorter(asc, sort))
                .map(GzStockToQuote)
                .toList()
    }

    ///获取ETF详情列表
    private fun requestEtfDetails(sort: String, asc: SortType2, page: Int, pageSize: Int, sortCode: String): Observable<List<SimpleQuote>> {
        // The request takes only sortCode; the ordering comes entirely from EtfDetailSorter.
        return HttpApiFactory.getQuoteListApi().getMGETFDetail(sortCode)
                .flatMap(EtfDetailSorter(asc, sort))
                .map(EtfDetailToQuote)
                .toList()
    }

    /**
     * Unwraps data.datas into one emission per component; flatMap merges these, so the later
     * toList receives them as one flat stream.
     */
    private object PlateComponentFlatMap : Func1<Result<BKPlateComponentResult>, Observable<out BKPlateComponent>> {

        override fun call(p: Result<BKPlateComponentResult>): Observable<out BKPlateComponent> {
            return Observable.from(p.data.datas)
        }
    }

    /**
     * Builds a SimpleQuote from the component's name, code, exchange, last price and formatted
     * rate; exchange fills both the third and fourth arguments.
     */
    private object PlateComponentToQuote : Func1<BKPlateComponent, SimpleQuote> {
        override fun call(p: BKPlateComponent): SimpleQuote {
            return SimpleQuote(p.securityName,
                    p.code,
                    p.exchange,
                    p.exchange,
                    p.lsPri,
                    p.formatRate)
        }
    }


    //港股创业板
    private object GemRankFlatMap : Func1<GGRankGemResult, Observable<out GGRankGemStock>> {
        /**
         * Emits each stock found at result.data of the board response.
         */
        override fun call(p: GGRankGemResult): Observable<out GGRankGemStock> {
            return Observable.from(p.result.data)
        }
    }

    //港股创业板
    private object GemStockToQuote : Func1<GGRankGemStock, SimpleQuote> {
        override fun call(p: GGRankGemStock): SimpleQuote {
            return SimpleQuote(p.name, p.symbol, p.market, p.exchange, p.lasttrade.toDouble(), p.getFormatProfit())
        }
    }

    //港股通
    private object MainRankFlatMap : Func1<GGRankMainResult, Observable<out GGRankMainStock>> {
        override fun call(p: GGRankMainResult): Observable<out GGRankMainStock> {
            // This response nests its rows one level deeper, at result.data.data.
            return Observable.from(p.result.data.data)
        }
    }

    //港股通
    private object MainStockToQuote : Func1<GGRankMainStock, SimpleQuote> {
        override fun call(p: GGRankMainStock): SimpleQuote {
            return SimpleQuote(p.cn_name, p.symbol, p.market, p.exchange, p.price.toDouble(), p.formatProfit)
        }
    }

    /**
     * Reorders one whole response on the client before emitting rows. The key "price" sorts by
     * price, and any other key sorts by profit. ASC sorts ascending, while DES and DEFAULT both
     * sort descending; for prices 3, 1, 2 with ASC the rows come out 1, 2, 3. sortedBy and
     * sortedByDescending are stable and return new lists, so ties keep the server order and the
     * response list itself is not reordered.
     */
    private class GmHotStockSorter(private val sortType: SortType2, private val sortKey: String) : Func1<Result<GMHotStockResult>, Observable<out GMHotStock>> {
        override fun call(p: Result<GMHotStockResult>): Observable<out GMHotStock> {
            val list = if (sortType == SortType2.ASC) {
                p.data.list.sortedBy { if (sortKey == "price") it.price else it.profit }
            } else {
                p.data.list.sortedByDescending { if (sortKey == "price") it.price else it.profit }
            }

            return Observable.from(list)
        }

    }

    private object GmHotStockToQuote : Func1<GMHotStock, SimpleQuote> {
        override fun call(p: GMHotStock): SimpleQuote {
            // Unlike the other mappers, this one passes a seventh argument, diff.
            return SimpleQuote(p.name, p.symbol, p.market, p.exchange, p.price, p.getFormatProfit(), p.diff)
        }
    }

    private object GmHotPlateSubToQuote : Func1<GMHotPlateSubStock, SimpleQuote> {
        override fun call(p: GMHotPlateSubStock): SimpleQuote {
            return SimpleQuote(p.name, p.symbol, p.market, p.exchange, p.lastPrice, p.formatProfit)
        }
    }

    /**
     * Same rule as GmHotStockSorter, but price ordering uses lastPrice.
     */
    private class GmHotPlateSubSorter(private val sortType: SortType2, private val sortKey: String) : Func1<Result<GMHotPlateSubResult>, Observable<out GMHotPlateSubStock>> {
        override fun call(p: Result<GMHotPlateSubResult>): Observable<out GMHotPlateSubStock> {
            val list = if (sortType == SortType2.ASC) {
                p.data.list.sortedBy { if (sortKey == "price") it.lastPrice else it.profit }
            } else {
                p.data.list.sortedByDescending { if (sortKey == "price") it.lastPrice else it.profit }
            }

            return Observable.from(list)
        }

    }

    /**
     * Same rule as GmHotPlateSubSorter, comparing lastPrice or profit.
     */
    private class GzStockSorter(private val sortType: SortType2, private val sortKey: String) : Func1<Result<GZStockResult>, Observable<out GZStock>> {
        override fun call(p: Result<GZStockResult>): Observable<out GZStock> {
            val list = if (sortType == SortType2.ASC) {
                p.data.list.sortedBy { if (sortKey == "price") it.lastPrice else it.profit }
            } else {
                p.data.list.sortedByDescending { if (sortKey == "price") it.lastPrice else it.profit }
            }

            return Observable.from(list)
        }

    }

    private object GzStockToQuote : Func1<GZStock, SimpleQuote> {
        override fun call(p: GZStock): SimpleQuote {
            // Uses code, not symbol, as the second argument.
            return SimpleQuote(p.name, p.code, p.market, p.exchange, p.lastPrice, p.getFormatProfit())
        }
    }

    //排序
    private class EtfDetailSorter(private val sortType: SortType2, private val sortKey: String) : Func1<Result<MGETFDetailResult>, Observable<out MGETFDetail>> {
        /**
         * Orders by lastPrice when the key is "price" and by profit otherwise; ASC sorts ascending
         * and any other direction descending.
         */
        override fun call(p: Result<MGETFDetailResult>): Observable<out MGETFDetail> {
            val list = if (sortType == SortType2.ASC) {
                p.data.list.sortedBy { if (sortKey == "price") it.lastPrice else it.profit }
            } else {
                p.data.list.sortedByDescending { if (sortKey == "price") it.lastPrice else it.profit }
            }

            return Observable.from(list)
        }

    }

    private object EtfDetailToQuote : Func1<MGETFDetail, SimpleQuote> {
        override fun call(p: MGETFDetail): SimpleQuote {
            return SimpleQuote(p.name, p.code, p.market, p.exchange, p.lastPrice, p.formatProfit)
        }
    }

    //美股概念
    private fun requestMgRankPage(code: String, sort: String, asc: SortType2, page: Int, pageSize: Int): Observable<List<SimpleQuote>> {
        // ASC maps to 1 and anything else to 0; code selects the list, and page is sent unchanged.
        val sortType = if (asc == SortType2.ASC) 1 else 0
        return HttpApiFactory.getQuoteListApi().getMGStockRankPage(code, sort, sortType, page, pageSize)
                .flatMap(MgRankPageFlatMap)
                .map(MgRankPageStockToQuote)
                .toList()
    }


    private object MgRankPageFlatMap : Func1<MGRankPageResult, Observable<out MGRankPageStock>> {
        override fun call(p: MGRankPageResult): Observable<out MGRankPageStock> {
            // Rows are read from the list at result.data.symbol.
            return Observable.from(p.result.data.symbol)
        }
    }

    private object MgRankPageStockToQuote : Func1<MGRankPageStock, SimpleQuote> {
        override fun call(p: MGRankPageStock): SimpleQuote {
            return SimpleQuote(p.cn_name, p.symbol, p.market, p.exchange, p.price.toDouble(), p.formatProfit)
        }
    }
}
