/*
 * Declares Retrofit endpoints for chip distribution data, mixing one RxJava call with coroutine
 * suspend functions. Each category, concentration (jzd), profit region and shape, has a summary
 * call with no arguments and a paged list call filtered by trade date, sort order and a
 * category-specific integer. The suspend functions must be called from a coroutine, and their
 * declared return type is nullable, so callers have to handle a null Result as well as an error.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.chip.ChipConcentration
import com.sina.ggt.httpprovider.data.chip.ChipProfitRatio
import com.sina.ggt.httpprovider.data.chip.ChipShape
import com.sina.ggt.httpprovider.data.chip.MarketStatisticsListData
import com.sina.ggt.httpprovider.data.course.ChipData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ChipApi {
    /**
     * Every map entry becomes a query parameter, with Retrofit turning each value into a string,
     * so the caller controls which parameters are sent by which keys it puts in the map.
     */
    @GET("api/1/index/chip/detail")
    fun fetchChipDetail(@QueryMap map: MutableMap<String, Any>): Observable<Result<ChipData>>

    /**
     * Summary call whose chosen entry is expected to feed the jzd and jzdRate filters of
     * fetchChipConcentrationList.
     */
    @GET("api/1/chip/distribution/jzd")
    suspend fun fetchChipConcentration(): Result<List<ChipConcentration>>?

    @GET("api/1/chip/distribution/jzd/list")
    suspend fun fetchChipConcentrationList(
        @Query("tradeDate") tradeDate: Long, @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int, @Query("order") order: String,
        @Query("jzd") jzd: Int, @Query("jzdRate") jzdRate: Int
    ): Result<MarketStatisticsListData>?

    @GET("api/1/chip/distribution/region")
    suspend fun fetchChipProfitRatio(): Result<List<ChipProfitRatio>>?

    @GET("api/1/chip/distribution/region/list")
    suspend fun fetchChipProfitRatioList(
        @Query("tradeDate") tradeDate: Long, @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int, @Query("order") order: String,
        @Query("winRate") winRate: Int
    ): Result<MarketStatisticsListData>?

    @GET("api/1/chip/distribution/shape")
    suspend fun fetchChipShape(): Result<List<ChipShape>>?

    @GET("api/1/chip/distribution/shape/list")
    suspend fun fetchChipShapeList(
        @Query("tradeDate") tradeDate: Long, @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int, @Query("order") order: String,
        @Query("shapes") shapes: Int
    ): Result<MarketStatisticsListData>?
}
