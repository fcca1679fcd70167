package com.sina.ggt.httpprovider.live

import com.sina.ggt.httpprovider.data.NewPreviousVideo
import com.sina.ggt.httpprovider.data.NewPreviousVideoForm
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.course.CourseVideoData

import java.util.ArrayList

import rx.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service whose calls return RxJava 1 Observables rather than RxJava 2 ones. Retrofit leaves out a null
 * String query. serverId is a non-null Long, so getRecommendMediaUrl always sends it.
 */
interface LiveOtherApi {

    /**
     * 根据视频serverId获取可播放视频源
     * @param newsId
     * @param userToken
     * @param serverId
     */
    @GET("rjhy-news/api/1/android/video/url")
    fun getRecommendMediaUrl(@Query("newsId") newsId: String?,
                             @Query("userToken") userToken: String?,
                             @Query("serverId") serverId: Long
    ): Observable<Result<RecommendVideoUrl>>

    //往期直播视频列表
    @POST("rjhy-edu-uranus/api/1/living/android/past/living/video")
    fun getPreviousVideo(@Body newPreviousVideoForm: NewPreviousVideoForm): Observable<Result<ArrayList<NewPreviousVideo>>>

    /**
     * 获取课程视频源
     */
    @GET("rjhy-edu-uranus/api/1/education/android/course/video/url")
    fun getCourseVideoData(@Query("token") token:String?,
                           @Query("appCode") appCode:String?,
                           @Query("courseNo") courseNo:String?,
                           @Query("subCourseNo") subCourseNo:String?
    ):Observable<Result<CourseVideoData>>

}
