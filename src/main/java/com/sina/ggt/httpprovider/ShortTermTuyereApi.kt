package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.QuoteSectorResult
import com.sina.ggt.httpprovider.data.Result

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * 短线锦囊
 */
@JvmSuppressWildcards
interface ShortTermTuyereApi {

    /**
     * 政策热点板块接口，今日盘面前瞻接口
     */
    @GET("api/1/stock/board")
    fun getTodayFocus(@QueryMap params: Map<String, Any>): Observable<Result<QuoteSectorResult>>
}
