/*
 * Declares the Retrofit endpoints for dragon stock groups, market sentiment and trend, and the
 * plate wind-vane screens. Each method returns an RxJava Observable of the Result envelope, and
 * the request is sent on subscription. Dragon group calls are keyed by groupId: a group is created
 * from a posted body, and then its list, distribution, flows, radar, hot stocks, trend and
 * adjustment detail are read by that id. A group can also be renamed, updated, smart-adjusted or
 * deleted. These changes return Result<Any>, so their payload stays untyped.
 */
package com.sina.ggt.httpprovider.plate

import com.sina.ggt.httpprovider.data.MarketMoodData
import com.sina.ggt.httpprovider.data.MarketTrendData
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonAdjustBean
import com.sina.ggt.httpprovider.data.dragon.DragonDistribution
import com.sina.ggt.httpprovider.data.dragon.DragonExclusiveWrapper
import com.sina.ggt.httpprovider.data.dragon.DragonFlow
import com.sina.ggt.httpprovider.data.dragon.DragonGroupList
import com.sina.ggt.httpprovider.data.dragon.DragonHotData
import com.sina.ggt.httpprovider.data.dragon.DragonRadar
import com.sina.ggt.httpprovider.data.dragon.DragonTrendData
import com.sina.ggt.httpprovider.data.plate.PlateBubble
import com.sina.ggt.httpprovider.data.plate.PlateHotModel
import com.sina.ggt.httpprovider.data.plate.PlateIntroModel

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PlateVaneApi {

    @GET("api/1/stock/dragon/group/del")
    fun deleteDragonGroup(@Query("groupId") groupId: String?): Observable<Result<Any>>

    /**
     * Retrofit rejects a null body when it builds the request, as it also does for updateDragon
     * and smartAdjust, so the nullable type does not make the body optional.
     */
    @POST("api/1/stock/dragon/group/create")
    fun createDragon(@Body body: RequestBody?): Observable<Result<Any>>

    /**
     * sort_type is sent as decimal text and sort_name exactly as given, alongside the group id.
     */
    @GET("api/1/stock/dragon/group/list")
    fun getDragonGroupList(@Query("groupId") groupId: String,
                           @Query("sort_type") sort_type: Int,
                           @Query("sort_name") sort_name: String): Observable<Result<DragonGroupList>>

    @GET("api/1/stock/dragon/group/name/modify")
    fun renameDragonGroup(@Query("groupId") groupId: String?,
                          @Query("groupName") groupName: String?): Observable<Result<Any>>


    @GET("api/1/stock/dragon/group/distribution")
    fun getDragonDistribution(@Query("groupId") groupId: String): Observable<Result<DragonDistribution>>

    @GET("api/1/stock/dragon/group/flows")
    fun getDragonFlow(@Query("groupId") groupId: String): Observable<Result<List<DragonFlow>>>


    @GET("api/1/stock/dragon/group/radar")
    fun getDragonRadar(@Query("groupId") groupId: String): Observable<Result<DragonRadar>>

    @GET("api/1/stock/dragon/group/hot")
    fun getDragonHot(@Query("groupId") groupId: String): Observable<Result<List<DragonHotData>>>

    @GET("api/1/stock/dragon/group/trend")
    fun getDragonTrend(@Query("groupId") groupId: String): Observable<Result<DragonTrendData>>

    @GET("api/1/stock/dragon/group/change/detail")
    fun adjustDetail(@Query("groupId") groupId: String?): Observable<Result<DragonAdjustBean>>


    @POST("api/1/stock/dragon/update")
    fun updateDragon(@Body body: RequestBody?): Observable<Result<Any>>


    /**
     * Pages through the list by pageNo and pageSize, both of which are sent as decimal text.
     */
    @GET("api/1/stock/dragon/style/list")
    fun getDragonExclusiveList(@Query("pageNo") pageNo: Int,
                               @Query("pageSize") pageSize: Int): Observable<Result<DragonExclusiveWrapper>>


    /**
     * Takes no parameters, so every subscription repeats the same request. The same holds for
     * marketTrend and getPlateIntroData.
     */
    @GET("api/1/stock/technology/market/sentiment")
    fun marketSentiment(): Observable<Result<MarketMoodData>>


    @GET("api/1/stock/technology/market/trend")
    fun marketTrend(): Observable<Result<MarketTrendData>>


    @POST("api/1/stock/dragon/group/change/smart")
    fun smartAdjust(@Body body: RequestBody?): Observable<Result<Any>>

    @GET("api/1/plate/wind/introduce")
    fun getPlateIntroData(): Observable<Result<PlateIntroModel>>

    @GET("api/1/plate/wind/details")
    fun getPlateBubbleData(@Query("period") period: String): Observable<Result<PlateBubble>>

    /**
     * Unlike getDragonExclusiveList, this call takes page and pageSize as Strings, so callers pass
     * them already formatted. They reach the query unchanged; for example, page "1" gives page=1.
     */
    @GET("api/1/plate/wind/hot/picture")
    fun getPlateHotData(@Query("page") page: String,
                        @Query("pageSize") pageSize: String,
                        @Query("period") period: String,
                        @Query("type") type: String): Observable<Result<PlateHotModel>>
}
