/*
 * Declares the Retrofit endpoints for the news feed: top news, columns, special topics, labels,
 * paged subject lists, support and follow actions, and hit-count reporting. Retrofit turns each
 * method into an HTTP call that returns an RxJava 2 Observable wrapping the server's Result
 * envelope, and no request is sent until the Observable is subscribed. Every request value except
 * the two path segments comes in through a string-keyed map, so the key names the server expects
 * are chosen by the callers.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.ColumnInfo
import com.sina.ggt.httpprovider.data.FocusBackInfo
import com.sina.ggt.httpprovider.data.NewsInfoList
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.SpecialInfo
import com.sina.ggt.httpprovider.data.TopSpecialInfo
import com.sina.ggt.httpprovider.data.VipColumnInfo
import com.sina.ggt.httpprovider.data.VipNewsInfo
import com.sina.ggt.httpprovider.data.VipTopNewsInfo

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Keeps Kotlin from writing Map<String, Any> as a wildcard type in the Java signatures, which
 * Retrofit reads by reflection to build each request.
 */
@JvmSuppressWildcards
interface HeadLineApi {

    @GET("rjhy-uranus/api/1/android/news/query/topNews")
    fun fetchVipTopNews(@QueryMap params: Map<String, Any>): Observable<Result<List<VipTopNewsInfo>>>

    @GET("rjhy-news/api/1/android/column/detailByToken")
    fun fetchColumnDetailByCode(@QueryMap params: Map<String, Any>): Observable<Result<ColumnInfo>>

    @GET("rjhy-news/api/1/android/important/theme/hitList")
    fun fetchColumnData(@QueryMap params: Map<String, Any>): Observable<Result<List<VipColumnInfo>>>

    //当前专题
    @GET("rjhy-news/api/1/android/important/topSubject")
    fun fetchTopSubject(@QueryMap params: Map<String, Any>): Observable<Result<TopSpecialInfo>>

    @GET("rjhy-news/api/1/android/important/theme/detail")
    fun fetchNewsListBySpecial(@QueryMap params: Map<String, Any>): Observable<Result<SpecialInfo>>

    @GET("rjhy-news/api/1/android/news/list")
    fun fetchNewsListByColumn(@QueryMap params: Map<String, Any>): Observable<Result<List<VipNewsInfo>>>

    @GET("rjhy-news/api/1/news/column/subject/news")
    fun fetchHotColumnList(@QueryMap params: Map<String, Any>): Observable<Result<List<ColumnInfo>>>

    /**
     * The map is sent as form fields in the POST body. The isSupport text fills one path segment,
     * URL-encoded by Retrofit, so its value selects which endpoint under review/customer is
     * called.
     */
    @FormUrlEncoded
    @POST("rjhy-circle/api/1/review/customer/{isSupport}/news/android")
    fun pushSupport(@Path("isSupport") isSupport: String, @FieldMap params: Map<String, Any>): Observable<Result<Any>>

    /**
     * isConcern fills a single path segment, and the rest of the values go in the query string.
     * The reply is parsed as FocusBackInfo inside Result.
     */
    @GET("rjhy-news/api/1/android/concern/{isConcern}")
    fun pushConcern(@Path("isConcern") isConcern: String, @QueryMap params: Map<String, Any>): Observable<Result<FocusBackInfo>>

    //标签接口
    @GET("rjhy-news/api/1/news/subject/getDynamic")
    fun fetchLabels(@QueryMap params: Map<String, Any>): Observable<Result<String>>

    //专题列表分页 by token
    @GET("rjhy-news/api/1/android/column/page/subjectByToken")
    fun fetchSubjectList(@QueryMap params: Map<String, Any>): Observable<Result<List<ColumnInfo>>>

    //文章点击数上报
    @GET("rjhy-news/api/1/android/news/hitCount/application")
    fun uploadHitCount(@QueryMap params: Map<String, Any>): Observable<Result<Any>>

    //Important
    @GET("rjhy-news/api/1/android/important/news")
    fun fetchNewsList(@QueryMap params: Map<String, Any>): Observable<Result<NewsInfoList>>
}
