package com.sina.ggt.httpprovider.trendtrack

import com.sina.ggt.httpprovider.data.Result

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Operation records, adjustment records and position history of a trend-tracking course.
 * Pages count from 1.
 */
interface TrendTrackWrapperApi {
    /**
     * 按时间查询操作记录
     */
    @GET("api/1/trend/android/record/byTime")
    fun getTrendRecordByTimestamp(
            @Query("courseNo") courseNo: String,
            @Query("startTime") startTime: Long,
            @Query("endTime") endTime: Long,
            @Query("pageSize") pageSize: Int
    ): Observable<Result<List<TrendRecordNetBean>>>

    /**
     * 分页查询操作记录
     */
    @GET("api/1/trend/android/record/byPage")
    fun getTrendRecordByPage(
            @Query("courseNo") courseNo: String,
            @Query("pageNo") pageNo: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<Result<List<TrendRecordNetBean>>>

    /**
     * 调仓记录
     */
    @GET("api/1/trend/android/adjust/record")
    suspend fun getAdjustRecord(
            @Query("token") token: String,
            @Query("pageNo") pageNo: Int,
            @Query("pageSize") pageSize: Int
    ): Result<List<AdjustmentRecordNetBean>>

    /**
     * 历史持仓
     */
    @GET("api/1/trend/android/history/position")
    suspend fun getTrendHistoryPosition(
            @Query("courseNo") courseNo: String
    ): Result<TrendHistoryPositionNetBean>
}
