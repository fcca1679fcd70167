/*
 * Declares RxJava 2 GETs for strategy performance, the six-dimension strategy, a stock's
 * announcement and news tabs, and the earnings report subscription. The two tab lists begin with a
 * slash, so Retrofit resolves them from the host root. Their query values come in through maps.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloyItem
import com.sina.ggt.httpprovider.data.multidimensional.Performance
import com.sina.ggt.httpprovider.data.quote.HsQuoteAn
import com.sina.ggt.httpprovider.data.quote.HsQuoteNews

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Needed so that the Map<String, Any> query maps reach Retrofit without Java wildcards.
 */
@JvmSuppressWildcards
interface QuoteApiRx2 {
    /**
     * 绩效跟踪
     */
    @GET("go-stock-selector/api/1/stock/dimension/six/history/performance")
    fun getPerformanceData(@Query("sid") sid: String): Observable<Result<MutableList<Performance>>>

    /**
     * Takes no arguments, so every call requests the same URL.
     */
    @GET("go-stock-selector/api/1/stock/dimension/six/strategy")
    fun getHistoryNicePloy(): Observable<Result<HistoryNicePloyItem>>

    /**获取个股详情[公告]tab列表数据 */
    @GET("/rjhy-quote-news/api/1/stock/a/announcements/list")
    fun getAnList(@QueryMap params: Map<String, Any>): Observable<Result<HsQuoteAn>>

    /**获取个股详情[资讯]tab列表数据 */
    @GET("/rjhy-quote-news/api/1/stock/a/finance/list")
    fun getNewsList(@QueryMap params: Map<String, Any>): Observable<Result<HsQuoteNews>>

    //添加核心的订阅，返回的数据直接是成功与否
    @GET("rjhy-stock-diagnosis/api/1/push/automatically/android/addEarningsReportHandler")
    fun addEarningsReport(@QueryMap params: Map<String, Any>): Observable<Result<String>>
}
