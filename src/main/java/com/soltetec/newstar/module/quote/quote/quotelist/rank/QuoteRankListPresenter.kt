/*
 * Builds the rank lists for sector and hot-plate categories as Rx streams of PlateQuote rows, and
 * the column headers for each category. loadRankData picks a path by category. Sector categories
 * are requested one page at a time from the server, with the sort direction passed along.
 * Hot-plate categories fetch their list and sort it by profit on the client before mapping. Both
 * paths end in toList, so a subscriber gets one list per request.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.rank

import com.soltetec.newstar.module.quote.quote.quotelist.model.PlateQuote
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankCategory
import com.soltetec.newstar.module.quote.quote.quotelist.model.RankSortConfig
import com.soltetec.newstar.module.quote.quote.quotelist.model.SortType2
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.BKPlate
import com.sina.ggt.httpprovider.data.BKPlateRequest
import com.sina.ggt.httpprovider.data.BKPlateResult
import com.sina.ggt.httpprovider.data.GMHotPlate
import com.sina.ggt.httpprovider.data.GMHotPlateResult
import com.sina.ggt.httpprovider.data.Result
import rx.Observable
import rx.functions.Func1
class QuoteRankListPresenter : QuoteRankPresenter<RankCategory, PlateQuote>() {

    private fun fetchSectorRank(type: Int, sort: String, sortType: SortType2, page: Int, pageSize: Int, extra: String): Observable<List<PlateQuote>> {
        // Only ASC maps to 1; DES and any other sort type request descending order as 0.
        val asc = when (sortType) {
            SortType2.ASC -> 1 //升序
            else -> 0 //降序
        }
        // The start index is page times pageSize, so page 2 with pageSize 20 asks for rows from
        // 40. Plates are flattened one by one, mapped, then gathered back into a single list.
        val result = HttpApiFactory.getQuoteSectorApi().getPlateRank(
                BKPlateRequest(type, asc, 0, page * pageSize, pageSize, 4, null)
        ).flatMap(SectorPlatesFlattener).map(SectorPlateToItem).toList()
        return result
    }

    private fun fetchHotPlates(type: Int, sort: String, sortType: SortType2, page: Int, pageSize: Int, extra: String): Observable<List<PlateQuote>> {
        // The server call takes only the type; ordering is applied afterwards in HotPlateFetcher
        // using the caller's sortType.
        val result = HttpApiFactory.getQuoteListApi().getGMHotPlate(type)
                .flatMap(HotPlateFetcher(sortType))
                .map(HotPlateToItem)
                .toList()
        return result
    }

    override fun loadRankData(rankPage: RankCategory, sort: String, sortType: SortType2, page: Int, pageSize: Int, extra: String): Observable<List<PlateQuote>> {
        // Each category sends its own type code: BK_HY, BK_GN and BK_DQ send 1, 2 and 3 to the
        // sector API, while GG_HOT and MG_HOT send 2 and 4 to the hot-plate API.
        return when (rankPage) {
            RankCategory.BK_HY -> fetchSectorRank(1, sort, sortType, page, pageSize, extra)
            RankCategory.BK_GN -> fetchSectorRank(2, sort, sortType, page, pageSize, extra)
            RankCategory.BK_DQ -> fetchSectorRank(3, sort, sortType, page, pageSize, extra)
            RankCategory.GG_HOT -> fetchHotPlates(2, sort, sortType, page, pageSize, extra)
            RankCategory.MG_HOT -> fetchHotPlates(4, sort, sortType, page, pageSize, extra)
        }
    }

    /**
     * Every category gets three columns in the same order: name, change and leading stock. Only
     * the middle change column is sortable, and it starts descending.
     */
    override fun getSortConfigs(rankPage: RankCategory): Array<RankSortConfig> {
        return when (rankPage) {
            RankCategory.BK_HY -> {//行业
                arrayOf(
                        RankSortConfig("行业名称", false),
                        RankSortConfig("涨跌幅", true, "", SortType2.DES, 0),
                        RankSortConfig("领涨股", false)
                )
            }
            RankCategory.BK_GN -> {//概念
                arrayOf(
                        RankSortConfig("概念名称", false),
                        RankSortConfig("涨跌幅", true, "", SortType2.DES, 0),
                        RankSortConfig("领涨股", false)
                )
            }
            RankCategory.BK_DQ -> {//地区
                arrayOf(
                        RankSortConfig("地区名称", false),
                        RankSortConfig("涨跌幅", true, "", SortType2.DES, 0),
                        RankSortConfig("领涨股", false)
                )
            }
            // The hot categories share one config whose sortable column carries the "price" key
            // and a last argument of 1, where the sector ones use an empty key and 0.
            RankCategory.GG_HOT, RankCategory.MG_HOT -> {
                arrayOf(
                        RankSortConfig("板块名称", false),
                        RankSortConfig("涨跌幅", true, "price", SortType2.DES, 1),
                        RankSortConfig("领涨股", false)
                )
            }
        }
    }

    //GM 热点板块排行榜
    private class HotPlateFetcher(private val sortType: SortType2) : Func1<Result<GMHotPlateResult>, Observable<out GMHotPlate>> {
        private class ProfitDescComparator : Comparator<GMHotPlate> {
            /**
             * Passing the arguments to compareValues in swapped order reverses the natural order,
             * so the largest profit comes first.
             */
            override fun compare(o: GMHotPlate, o1: GMHotPlate) = compareValues(o1.profit, o.profit)
        }

        private class ProfitAscComparator : Comparator<GMHotPlate> {
            override fun compare(o: GMHotPlate, o1: GMHotPlate) = compareValues(o.profit, o1.profit)
        }

        override fun call(result: Result<GMHotPlateResult>): Observable<out GMHotPlate> {
            // ASC sorts ascending by profit and every other sortType sorts descending; the sorted
            // copy is then emitted item by item.
            return Observable.from(when (sortType) {
                SortType2.ASC -> result.data.list.sortedWith(ProfitAscComparator())
                else -> result.data.list.sortedWith(ProfitDescComparator())
            })
        }
    }

    //GM 热点板块列表转换
    private object HotPlateToItem : Func1<GMHotPlate, PlateQuote> {
        override fun call(plate: GMHotPlate): PlateQuote {
            // maxUp is unwrapped with !!, so a plate without it throws, and the stream ends with
            // an error instead of a list.
            return PlateQuote(plate.name, plate.symbol, plate.market, plate.exchange, plate.formatProfit, plate.maxUp!!.maxUpInstruName)
        }
    }

    //板块排行
    private object SectorPlatesFlattener : Func1<Result<BKPlateResult>, Observable<out BKPlate>> {
        override fun call(result: Result<BKPlateResult>): Observable<out BKPlate> {
            return when {
                // A null data, a null datas or an empty array all emit nothing, so toList
                // downstream yields an empty list rather than failing.
                result.data?.datas?.isNotEmpty() == true -> Observable.from(result.data.datas)
                else -> Observable.from(arrayOf<BKPlate>())
            }
        }
    }

    private object SectorPlateToItem : Func1<BKPlate, PlateQuote> {
        override fun call(plate: BKPlate): PlateQuote {
            // A missing market becomes an empty string, and exchange is always passed as empty.
            return PlateQuote(plate.plateName, plate.plateCode,
                    plate.market ?: "", "",
                    plate.formatPlateRate, plate.topSecurityName)
        }
    }
}
