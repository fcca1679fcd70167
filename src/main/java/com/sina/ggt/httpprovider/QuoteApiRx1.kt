/*
 * Declares stock quote, limit-up distribution, push message and company profile endpoints that
 * return RxJava 1 Observables, so the Retrofit instance that builds it needs an RxJava 1 call
 * adapter. Some replies use the shared Result envelope, while others map straight to their own
 * classes such as LimitUpResult or HsIntroduceResult. Nullable query values are left out of the
 * URL when they are null. The company profile POSTs take a caller-built RequestBody as the whole
 * request body.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.MessageSettingInfo
import com.sina.ggt.httpprovider.data.PkSySj
import com.sina.ggt.httpprovider.data.PkTags
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.StockImage
import com.sina.ggt.httpprovider.data.me.message.PushMessageResult
import com.sina.ggt.httpprovider.data.quote.HsDividendDistributionResult
import com.sina.ggt.httpprovider.data.quote.HsFinancialReportTimeResult
import com.sina.ggt.httpprovider.data.quote.HsIntroduceResult
import com.sina.ggt.httpprovider.data.quote.HsShareHolderResult
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpResult
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpResultBean
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpViewResultBean

import rx.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface QuoteApiRx1 {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path the
     * base URL carries, unlike the relative paths elsewhere in this interface.
     */
    @GET("/rjhy-finance/api/1/stock/quote/handicap/tag")
    fun getPkTag(@Query("market") market: String?, @Query("symbol") symbol: String?): Observable<Result<PkTags>>

    /**
     * 获取涨停的方向
     */
    @GET("rjhy-stock-diagnosis/api/1/android/zdfb/getZDJMList")
    fun getLimitUpDirectionResult(@Query("tradeDate") tradeDate: String?): Observable<LimitUpResult<LimitUpResultBean>>

    /**
     * 获取涨跌停的方向
     */
    @GET("rjhy-stock-diagnosis/api/1/android/zdfb/getZDFBList")
    fun getLimitUpDirectionViewResult(@Query("tradeDate") tradeDate: String?): Observable<LimitUpResult<LimitUpViewResultBean>>

    /**
     * Takes the same market and symbol pair as getPkTag and is also rooted at the host, but the
     * reply is parsed as PkSySj.
     */
    @GET("/rjhy-finance/api/1/stock/quote/handicap")
    fun getSySj(@Query("market") market: String?, @Query("symbol") symbol: String?): Observable<Result<PkSySj>>

    /**
     * pageNo and pageSize are always sent as numbers, while a null token or serverId is left out.
     * The reply is a PushMessageResult rather than a Result wrapper.
     */
    @GET("rjhy-stock-diagnosis/api/1/push/automatically/android/count")
    fun getAutoMessage(
        @Query("token") token: String?,
        @Query("serverId") serverId: String?,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<PushMessageResult>

    /**
     * Writes the three push switches through a GET. isNoon, isEvening and isWeekly are each sent
     * as the integer the caller passes, and the reply is read only as Result<Any>.
     */
    @GET("rjhy-stock-diagnosis/api/1/push/automatically/android/updatePushStatus")
    fun updatePushStatus(
        @Query("token") token: String?,
        @Query("serverId") serverId: String?,
        @Query("appCode") appCode: String?,
        @Query("isNoon") isNoon: Int,
        @Query("isEvening") isEvening: Int,
        @Query("isWeekly") isWeekly: Int
    ): Observable<Result<Any>>

    /**
     * Reads the settings back using the same token, serverId and appCode query values as
     * updatePushStatus, and parses them into MessageSettingInfo.
     */
    @GET("rjhy-stock-diagnosis/api/1/push/automatically/android/queryPushStatus")
    fun getMessageSettings(
        @Query("token") token: String?,
        @Query("serverId") serverId: String?,
        @Query("appCode") appCode: String?
    ): Observable<Result<MessageSettingInfo>>

    /**
     * 获取公司简介
     */
    @POST("rjhy-quote-news/api/1/stock/a/brief")
    fun getHsIntroduction(@Body marketCode: RequestBody?): Observable<HsIntroduceResult>

    /**
     * 股东研究
     */
    @POST("rjhy-quote-news/api/1/stock/a/holder")
    fun getHsShareHolder(@Body marketCode: RequestBody?): Observable<HsShareHolderResult>

    /**
     * 分红派息
     */
    @POST("rjhy-quote-news/api/1/stock/a/dividend")
    fun getHsDividendDistribution(@Body marketCode: RequestBody?): Observable<HsDividendDistributionResult>

    /**
     * 财报
     */
    @GET("rjhy-quote-news/api/1/stock/a/report")
    fun getHsFinanceReportType(
        @Query("market") market: String?,
        @Query("symbol") symbol: String?
    ): Observable<HsFinancialReportTimeResult>

    /**
     * 公司高管
     */
    @GET("rjhy-quote-news/api/1/stock/a/manager")
    fun getHsCorpManager(
        @Query("market") market: String?,
        @Query("code") code: String?
    ): Observable<HsCompanyMasterResult>

    /**
     * 获取个股画像标签
     */
    @GET("go-stock-diagnosis/api/1/stock/portrait/tag")
    fun getStockDiagnosis(@Query(value = "symbol") symbol: String?): Observable<Result<StockImage>>
}
