/*
 * Declares one RxJava 2 GET for the earnings report subscription, the same endpoint as
 * QuoteApiRx2.addEarningsReport, with the map sent as query parameters.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.Result

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface StockApi {

    //添加核心的订阅，返回的数据直接是成功与否
    @GET("rjhy-stock-diagnosis/api/1/push/automatically/android/addEarningsReportHandler")
    fun addEarningsReport(@QueryMap params: Map<String, Any>): Observable<Result<String>>
}
