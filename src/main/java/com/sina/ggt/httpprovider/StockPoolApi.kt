/*
 * Declares one RxJava 2 GET for past best-graded entries, with count always sent as a query
 * parameter.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.vip.PreviousBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface StockPoolApi {
    @GET("api/1/bull/history/best/list")
    fun getPreviousGrade(@Query("count") count: Int): Observable<Result<MutableList<PreviousBean>>>
}
