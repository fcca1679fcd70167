/*
 * Declares RxJava 2 calls for a simulated trading activity: holdings, open, filled and logged
 * orders, reset history, order cancellation and account reset. Holdings and reset take token and
 * activityId directly, and the other calls pass their values through maps.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulatetrade.DealOrder
import com.sina.ggt.httpprovider.data.simulatetrade.DelegateOrder
import com.sina.ggt.httpprovider.data.simulatetrade.HolderData
import com.sina.ggt.httpprovider.data.simulatetrade.ResetRecord

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface SimulateTradeApi {

    @GET("rjhy-popularize-business/api/1/trade/android/holdPosition")
    fun getSimulateHold(@Query("token") token: String?, @Query("activityId") activityId: String?): Observable<Result<HolderData>>

    /**
     * Retrofit throws on a null map value. Even though the type is Any?, entries whose value is
     * null must be removed before calling.
     */
    @GET("rjhy-popularize-business/api/1/trade/android/delegating")
    fun fetchDelegatingOrders(@QueryMap params: Map<String, Any?>): Observable<Result<MutableList<DelegateOrder>>>

    /**
     * FieldMap entries are form-encoded into the POST body and follow the same rule that no value
     * may be null.
     */
    @FormUrlEncoded
    @POST("rjhy-popularize-business/api/1/trade/android/delegate/success")
    fun fetchDealOrder(@FieldMap params: Map<String, Any?>): Observable<Result<MutableList<DealOrder>>>

    @FormUrlEncoded
    @POST("rjhy-popularize-business/api/1/trade/android/delegate/log")
    fun fetchDelegateOrders(@FieldMap params: Map<String, Any?>): Observable<Result<MutableList<DelegateOrder>>>

    @GET("rjhy-popularize-business/api/1/trade/android/reset/log")
    fun fetchResetRecords(@QueryMap params: Map<String, Any?>): Observable<Result<MutableList<ResetRecord>>>

    @GET("rjhy-popularize-business/api/1/trade/android/cancel")
    fun updateOrder(@QueryMap params: Map<String, Any?>): Observable<Result<Boolean>>

    /**
     * Sends token, activityId and reason as form fields. A null field is left out of the body, and
     * the reply is parsed as a Boolean inside Result.
     */
    @FormUrlEncoded
    @POST("rjhy-popularize-business/api/1/trade/android/reset")
    fun resetTrade(@Field("token") token: String?, @Field("activityId") activityId: String?, @Field("reason") reason: String?): Observable<Result<Boolean>>
}
