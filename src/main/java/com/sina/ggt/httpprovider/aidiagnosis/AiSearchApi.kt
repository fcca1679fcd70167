package com.sina.ggt.httpprovider.aidiagnosis

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.SearchResultModel

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * AI诊股- 诊股搜个股和ETF/基金
 *
 */
interface AiSearchApi {

    /**
     * 获取诊股搜索个股/ETF/基金
     */
    @GET("api/1/searchshszv2")
    fun getSearchResult(@Query("types") types: String,
            @Query("keyword") keyword: String,
            @Query("pageNo") pageNo: Int,
            @Query("pageSize") pageSize: Int,
            @Query("linked[]") linked: Array<String>): Observable<Result<SearchResultModel>>
}
