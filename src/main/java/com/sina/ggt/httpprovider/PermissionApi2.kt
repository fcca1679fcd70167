/*
 * Declares one GET that fetches the base count tied to a key. A null key is dropped from the
 * query.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.BaseCount
import com.sina.ggt.httpprovider.data.Result

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface PermissionApi2 {

    //获取秘钥对应的基础数量
    @GET("rjhy-dynamic/api/1/config/analysis")
    fun getPermissionBaseCount(@Query("key") key: String?): Observable<Result<BaseCount>>
}
