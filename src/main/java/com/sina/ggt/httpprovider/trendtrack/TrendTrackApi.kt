/*
 * Declares Retrofit endpoints for trend tracking, industry, warning and portfolio data, with each
 * response wrapped in Result. Some calls return RxJava Observables that only start the request on
 * subscription, while others are suspend functions that must run in a coroutine and return a
 * nullable Result.
 */
package com.sina.ggt.httpprovider.trendtrack

import com.sina.ggt.httpprovider.data.Result

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface TrendTrackApi {
    @GET("api/1/trend/track/info")
    fun getTrackInfo(): Observable<Result<TrendTrackInfo>>

    @GET("api/1/list/pre/advice")
    fun getAdjustHint(): Observable<Result<AdjustmentHintNetBean>>

    /**
     * queryType is sent in the URL query, so queryType=1 requests
     * api/1/list/stock/position?queryType=1.
     */
    @GET("api/1/list/stock/position")
    suspend fun getKingStockList(@Query("queryType")
                                 queryType: Int): Result<List<KingStockNetBean>>?

    @GET("api/1/industry/capital/detail")
    fun getIndustryCapital(@Query("industryCode")
                           industryCode: String): Observable<Result<List<IndustryCapitalInfo>>>

    /**
     * industryCode is appended to the query string in the same way as for the capital detail call.
     */
    @GET("api/1/industry/member/detail")
    fun getIndustryMember(@Query("industryCode")
                          industryCode: String): Observable<Result<List<IndustryMemberInfoItem>>>

    @GET("api/1/industry/prefer/info")
    fun getIndustryPrefer(): Observable<Result<List<IndustryPreferInfo>>>

    @GET("api/1/query/warn/info")
    fun getWarnInfo(): Observable<Result<List<ArtificialAdjustInfo>>>

    /**
     * The three portfolio calls are suspend functions, and the chart call sends type as its query
     * parameter.
     */
    @GET("api/1/pfp/info")
    suspend fun getPortfolioList(): Result<List<PortfolioListNetBean>>?

    @GET("api/1/pfConfig/info")
    suspend fun getPortfolioConfig(): Result<List<PortfolioConfigNetBean>>?

    @GET("api/1/pfp/list")
    suspend fun getPortfolioChart(@Query("type")
                                  type: String): Result<List<PortfolioChartNetBean>>?
}
