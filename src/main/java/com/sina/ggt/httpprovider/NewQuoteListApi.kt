/*
 * Declares coroutine calls for a login with a form-encoded string and for reading stock alarms. A
 * non-2xx reply makes the suspend call throw instead of returning.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.IndividualStockBeanResult
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.User

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NewQuoteListApi {
    @FormUrlEncoded
    @POST("user/android/app/login")
    suspend fun login(@Field("loginStr") loginStr: String): Result<User>

    /**
     * A null rulesubtype or direction is left out of the query, while alarmtime and limit are
     * always sent.
     */
    @GET("api/1/stock/alarm/getStockAlarm")
    suspend fun getIndividualStocks(
        @Query("rulesubtype") rulesubtype: String?,
        @Query("direction") direction: String?,
        @Query("alarmtime") alarmtime: Long,
        @Query("limit") limit: Int
    ): IndividualStockBeanResult

}
