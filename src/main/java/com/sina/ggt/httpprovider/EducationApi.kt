/*
 * Declares Retrofit endpoints for course news lists, live strategy history, real trading logs and
 * the push permission that switches real trading notifications on or off. @JvmSuppressWildcards
 * keeps Kotlin from turning Map<String, Any> into a wildcard type in the generated Java
 * signatures, because Retrofit rejects wildcard types in @QueryMap and @FieldMap parameters.
 * getRelocatePushStatus reads the permission state and getRelocatePush changes it with a
 * form-encoded POST, so a screen usually reads before it offers the toggle. Every call is an
 * Observable that only sends its request when subscribed.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.agencytrack.RelocateLogBean
import com.sina.ggt.httpprovider.data.agencytrack.RelocatePushStatusBean
import com.sina.ggt.httpprovider.data.agencytrack.TradeHistoryBean
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalStoreBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Description:vip课程基础的接口类
 *
 */
@JvmSuppressWildcards
interface EducationApi {

    /**
     * Of these parameters only limit and serverId are non-null, so they are always sent; the other
     * nullable ones are dropped when null. sortTimestamp with direction selects the page relative
     * to a timestamp.
     */
    @GET("api/1/education/android/course/news/list")
    fun getCourseNewsList(@Query("courseNo") courseNo: String?,
                          @Query("appCode") appCode: String?,
                          @Query("columnCodes") columnCodes: String?,
                          @Query("sortTimestamp") sortTimestamp: Long?,
                          @Query("hasContent") hasContent: Int?,
                          @Query("hasPraises") hasPraises: Int?,
                          @Query("direction") direction: String?,
                          @Query("limit") limit: Int,
                          @Query("serverId") serverId: Long,
                          @Query("exclusiveDataTypes") exclusiveDataTypes: String?,
                          @Query("token") token: String?): Observable<Result<List<RecommendInfo>>>

    /**
     * 获取直播策略最近调入调出历史
     */
    @GET("api/1/strategy-group/android/hot/strategy/history/list")
    fun getFlowCapitalStoreHistoryList(@Query("courseNo") courseNo: String?,
                                       @Query("pageNo") pageNo: Int?,
                                       @Query("pageSize") pageSize: Int?): Observable<Result<List<FlowCapitalStoreBean>>>

    /**
     * 获取实盘调仓记录
     */
    @GET("api/1/education/android/plan/tradeLog")
    fun getRelocateTradeLog(@QueryMap params: Map<String, Any>): Observable<Result<List<RelocateLogBean>>>

    /**
     * 获取实盘个股最新调仓记录
     */
    @GET("api/1/education/android/trade/history")
    fun queryTradeHistory(@Query("courseNo") courseNo: String?,
                          @Query("appCode") appCode: String?,
                          @Query("token") token: String?): Observable<Result<List<TradeHistoryBean>>>

    /**
     * 获取实盘个股运行状态
     */
    @GET("api/1/education/android/userPermission/getByCourseNo")
    fun getRelocatePushStatus(@QueryMap params: Map<String, Any?>): Observable<Result<RelocatePushStatusBean>>

    /**
     * 开启关闭实盘推送
     */
    @FormUrlEncoded
    @POST("api/1/education/android/userPermission/modify")
    fun getRelocatePush(@FieldMap params: Map<String, Any?>): Observable<Result<String>>

}
