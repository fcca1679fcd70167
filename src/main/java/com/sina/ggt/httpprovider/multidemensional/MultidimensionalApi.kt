/*
 * Declares the Retrofit endpoints for multidimensional stock screening and user strategies. Each
 * method returns an RxJava Observable of the server's Result envelope, and the request is sent
 * when that Observable is subscribed. Reads use GET with query parameters, while saving or
 * deleting a strategy and adjusting holdings POST a RequestBody that the caller builds. Many calls
 * are keyed by the same sid, most of them together with type.
 */
package com.sina.ggt.httpprovider.multidemensional

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.AdjustHistoryData
import com.sina.ggt.httpprovider.data.multidimensional.FilterSelectStock
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloy
import com.sina.ggt.httpprovider.data.multidimensional.Performance
import com.sina.ggt.httpprovider.data.multidimensional.RetestList
import com.sina.ggt.httpprovider.data.multidimensional.StrategyDetail
import com.sina.ggt.httpprovider.data.multidimensional.UserStrategyData
import com.sina.ggt.httpprovider.data.multidimensional.WareHouseHistoryDay

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MultidimensionalApi {

    @GET("api/1/stock/dragon/history/list")
    fun getDragonHistory(@Query("groupId") groupId: String,
                         @Query("sort") sort: Int): Observable<Result<List<AdjustHistoryData>>>

    @GET("api/1/stock/dimension/dimensionSelectorV2")
    fun filterSelectStock(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Result<FilterSelectStock>>

    /**
     * When a Kotlin caller leaves out dimensions, the query carries dimensions=6.
     * getStrategyDetail and getPerformanceData use the same default.
     */
    @GET("api/1/stock/dimension/userStrategy")
    fun getUserStrategy(@Query("page") page: Int,
                        @Query("limit") limit: Int,
                        @Query("dimensions") dimensions: String = "6"): Observable<Result<UserStrategyData>>

    /**
     * Here dimensions is an Int with no default, but it is still sent as decimal text, so passing
     * 6 gives the same query as the string "6" used by the other calls.
     */
    @GET("api/1/stock/dimension/defaultStrategy")
    fun getHistoryNicePloy(@Query("limit") limit: Int,
                           @Query("dimensions") dimensions: Int): Observable<Result<HistoryNicePloy>>


    @GET("api/1/stock/dimension/retestInfo")
    fun getStrategyDetail(@Query("type") type: Int,
                          @Query("sid") sid: String,
                          @Query("dimensions") dimensions: String = "6"): Observable<Result<StrategyDetail>>

    /**
     * This call, getNewStockPool and getHistoryStockPool take the same six parameters and return
     * RetestList. Only the path chooses which pool is read; page and limit page through it, and
     * sort is passed on unchanged.
     */
    @GET("api/1/stock/dimension/myStockPool")
    fun getMyStockPool(@Query("type") type: Int,
                       @Query("sid") sid: String,
                       @Query("day") day: String,
                       @Query("page") page: Int,
                       @Query("sort") sort: String,
                       @Query("limit") limit: Int): Observable<Result<RetestList>>

    @GET("api/1/stock/dimension/newStockPool")
    fun getNewStockPool(@Query("type") type: Int,
                        @Query("sid") sid: String,
                        @Query("day") day: String,
                        @Query("page") page: Int,
                        @Query("sort") sort: String,
                        @Query("limit") limit: Int): Observable<Result<RetestList>>


    @GET("api/1/stock/dimension/historyStockPool")
    fun getHistoryStockPool(@Query("type") type: Int,
                            @Query("sid") sid: String,
                            @Query("day") day: String,
                            @Query("page") page: Int,
                            @Query("sort") sort: String,
                            @Query("limit") limit: Int): Observable<Result<RetestList>>


    @GET("api/1/stock/dimension/historyPerformance")
    fun getPerformanceData(@Query("type") type: Int,
                           @Query("sid") sid: String,
                           @Query("dimensions") dimensions: String = "6"): Observable<Result<List<Performance>>>

    @POST("api/1/stock/dimension/saveUserStrategy")
    fun addOrSavePloy(@Body body: RequestBody?): Observable<Result<String>>

    @POST("api/1/stock/dimension/adjustWareHouse")
    fun adjustWareHouse(@Body body: RequestBody?): Observable<Result<String>>


    @POST("api/1/stock/dimension/delUserStrategy")
    fun deleteStrategy(@Body body: RequestBody?): Observable<Result<String>>



    /**
     * This call shares its result type with getWareHouseHistoryDay. The two differ only in path,
     * and both need just sid.
     */
    @GET("api/1/stock/dimension/positionHistoryDay")
    fun getPositionHistoryDay(@Query("sid") sid: String): Observable<Result<WareHouseHistoryDay>>


    @GET("api/1/stock/dimension/wareHouseHistoryDay")
    fun getWareHouseHistoryDay(@Query("sid") sid: String): Observable<Result<WareHouseHistoryDay>>

}
