/*
 * Declares the Retrofit GET endpoints for a stock's profile and its risk-screening data: one
 * summary call and one call per risk indicator. Each takes the security symbol as a query
 * parameter and emits the response wrapped in Result through an RxJava Observable.
 */
package com.sina.ggt.httpprovider.stockpms

import com.sina.ggt.httpprovider.data.Result

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Paths are relative, so Retrofit resolves them against the base URL of whichever instance creates
 * this interface. In the violation list call riskType is marked encoded, so Retrofit inserts it as
 * given and the caller must pass an already URL-encoded value. Page and limit choose which slice
 * of the list is returned.
 */
interface PMSApi {

    /**
     * A股标的画像详情
     */
    @GET("api/1/stock/portrait")
    fun getProfileDetailData(@Query("symbol") symbol: String): Observable<Result<ProfileDetailNetBean>>


    /**
     * 个股排雷 A股标的全部排雷指标概要
     */
    @GET("api/1/stock/ray/home")
    fun getMineSweepingSummaryData(@Query("symbol") symbol: String): Observable<Result<MineSweepingSummaryNetBean>>


    /**
     * 个股排雷 A股标的指定排雷指标 有息负债风险
     */
    @GET("api/1/stock/ray/debt/risk")
    fun getRiskDebtsData(@Query("symbol") symbol: String): Observable<Result<RiskDebtsNetBean>>


    /**
     * 个股排雷 A股标的指定排雷指标 审计风险
     */
    @GET("api/1/stock/ray/audit/risk")
    fun getRiskAuditData(@Query("symbol") symbol: String): Observable<Result<RiskAuditNetBean>>


    /**
     * 个股排雷 A股标的指定排雷指标 商誉减值风险
     */
    @GET("api/1/stock/ray/goodwill/impairment")
    fun getRiskGoodwillData(@Query("symbol") symbol: String): Observable<Result<RiskGoodwillNetBean>>


    /**
     * 个股排雷 A股标的指定排雷指标 限售解禁
     */
    @GET("api/1/stock/ray/restricted/ban")
    fun getRiskRestrictionData(@Query("symbol") symbol: String): Observable<Result<RiskRestrictionNetBean>>

    /**
     * 个股排雷 A股标的指定排雷指标 违规事件 累计次数
     */
    @GET("api/1/stock/ray/illegal/law/count")
    fun getRiskViolationCountData(@Query("symbol") symbol: String): Observable<Result<RiskViolationCountNetBean>>


    /**
     * 个股排雷 A股标的指定排雷指标 违规事件 列表
     */
    @GET("api/1/stock/ray/illegal/law/list")
    fun getRiskViolationListData(@Query("symbol") symbol: String,
                                 @Query("riskType", encoded = true) riskType: String,
                                 @Query("page") page: Int,
                                 @Query("limit") limit: Int): Observable<Result<RiskViolationListNetBean>>


}
