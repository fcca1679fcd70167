/*
 * Declares RxJava 2 GETs for plate capital detail, capital flow history over a given number of
 * days, and a plate's member list. The member list takes a MutableMap, which Kotlin emits without
 * wildcards, so this interface works without @JvmSuppressWildcards.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.trendtrack.IndustryMemberInfo
import com.sina.ggt.httpprovider.trendtrack.PlateFundsBean
import com.sina.ggt.httpprovider.trendtrack.PlateFundsFiveBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 获取板块相关的数据，例如板块资金和板块成员等
 */
interface PlateFundsNewApi {

    /**
     * A null plateCode is omitted from the query rather than sent empty.
     */
    @GET("api/1/query/plate/capital/detail")
    fun getIndustryCapitalNew(@Query("plateCode") plateCode: String?): Observable<Result<PlateFundsBean>>

    //板块资金趋势接口
    @GET("api/1/capital/flow/history")
    fun getIndustryFive(
        @Query("stockCode") stockCode: String?,
        @Query("days") days: Int
    ): Observable<Result<MutableList<PlateFundsFiveBean>>>

    //板块成员列表
    @GET("api/2/plate/block/stock/list")
    fun getIndustryMember(@QueryMap params: MutableMap<String, Any>): Observable<Result<IndustryMemberInfo>>
}
