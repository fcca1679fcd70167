/*
 * Retrofit interface whose two GET calls each return an RxJava 1 Observable of the parsed
 * response; nullable query arguments passed as null are left out of the request URL.
 */
package com.nortevio.stock.chart.api

import com.nortevio.stock.chart.model.BigOrderInfo
import com.nortevio.stock.chart.model.CYQData
import com.nortevio.stock.chart.model.Result
import rx.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ChartApi {

    /**
     * Sends the instrument, market and count as query values; the result is a single BigOrderInfo.
     */
    @GET("acme-stock-quote/api/1/deal/getStockTickDataInfo?")
    fun getBigOrderInfo(@Query("inst") instrument: String?, @Query("count") count: Long, @Query("market") market: String?): Observable<BigOrderInfo>

    /**
     * Time bounds and powerType are optional; the list arrives wrapped in Result.
     */
    @GET("acme-capital-index/api/1/index/chip/list")
    fun getChipList(@Query("market") market: String?, @Query("symbol") symbol: String?, @Query("startTime") startTime: Long?, @Query("endTime") endTime: Long?, @Query("powerType") powerType: Int?): Observable<Result<List<CYQData>>>
}
