/*
 * Retrofit service with RxJava 2 calls, each wrapping its payload in Result: a replay video URL
 * looked up through a free-form query map, the recommended live room, and a Boolean viewing
 * permission keyed by token, refId and appCode.
 */
package com.sina.ggt.httpprovider.live

import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.live.LiveInfoBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Stops Kotlin from putting wildcard types into the Java signatures, because Retrofit refuses them
 * in parameter types such as the Map below.
 */
@JvmSuppressWildcards
interface LiveOtherASync2Api {
    /**
     * 请求回放视频，需要传入NewsId
     */
    @GET("rjhy-news/api/1/android/video/url")
    fun fetchVideoUrl(@QueryMap params: Map<String, Any>): Observable<Result<RecommendVideoUrl>>

    /**
     * 获取直播间
     */
    @GET("rjhy-edu-uranus/api/1/living/android/recommend/living")
    fun getLiveInfo(): Observable<Result<LiveInfoBean>>

    /**
     * 获取是否有直播间查看权限
     */
    @GET("rjhy-edu-uranus/api/1/education/android/userPermission/isOwn")
    fun getLiveRoomPermission(@Query("token") token: String?,
                               @Query("refId") refId: String?,
                               @Query("appCode") appCode: String?): Observable<Result<Boolean>>

}
