/*
 * Declares Retrofit calls that read and change a user's push permission for a course, both
 * returning RxJava Observables wrapped in Result.
 */
package com.sina.ggt.httpprovider.trendtrack

import com.sina.ggt.httpprovider.data.Result

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The POST also sends its values as query parameters, not in a body, and Retrofit leaves out any
 * null token or courseNo.
 */
interface TrendTrackEducationApi {
    /**
     * 设置推送开启关闭状态
     */
    @POST("api/1/education/android/userPermission/modify")
    fun setPushInfo(
            @Query("token") token: String?,
            @Query("courseNo") courseNo: String?,
            @Query("permission") permission: Int
    ): Observable<Result<String>>

    /**
     * 获取推送开启关闭数据
     */
    @GET("api/1/education/android/userPermission/getByCourseNo")
    fun getPushInfo(
            @Query("token") token: String?,
            @Query("appCode") appCode: String?,
            @Query("courseNo") courseNo: String?
    ): Observable<Result<PushSwitchInfo>>
}
