/*
 * Declares Retrofit endpoints for a stock's main business and theme chains, related stocks of a
 * chain node, the chain timeline and chain search. Each call returns an RxJava Observable that
 * sends its request only when subscribed. Paged methods take page numbers and sizes as query
 * values. Nullable parameters are dropped from the URL when null, letting callers fetch defaults.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.chain.ChainMainBean
import com.sina.ggt.httpprovider.data.chain.RelatedStockData
import com.sina.ggt.httpprovider.data.chain.SingleStockBusiness
import com.sina.ggt.httpprovider.data.chain.SingleStockTheme
import com.sina.ggt.httpprovider.data.search.IndustrySearchBean
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.GET
import retrofit2.http.Query

interface ChainApi {

    /**
     * 获取主营业务数据
     */
    @GET("stock/main/business")
    fun getBusiness(@Query("symbol") symbol: String): Observable<Result<List<SingleStockBusiness>>>

    /**
     * 获取所属题材数据
     */
    @GET("stock/chain/list")
    fun getThemeList(@Query("symbol") symbol: String): Observable<Result<ArrayList<SingleStockTheme>>>

    /**
     * 获取关联个股信息
     */
    @GET("industryChain/listRelatedStocks")
    fun getRelatedStocks(@Query("nodeCode") nodeCode: String,
                         @Query("themeCode") themeCode: String,
                         @Query("pageNum") pageNum: Int,
                         @Query("pageSize") pageSize: Int): Observable<Result<RelatedStockData>>

    /**
     * page, limit and endTime are all nullable, so passing null for each sends a bare request and
     * leaves paging and the time cutoff to the server.
     */
    @GET("theme/chain/list")
    fun getChainList(@Query("page") page: Int?,
                     @Query("limit") limit: Int?,
                     @Query("endTime") endTime: Long?): Observable<Result<ChainMainBean>>

    /**
     * Unlike getChainList, which takes a Long endTime, this takes startTime as a String, so the
     * caller formats the time itself before passing it.
     */
    @GET("theme/chain/time/list")
    fun getChainNew(@Query("startTime") startTime: String?): Observable<Result<ChainMainBean>>

    /**
     * 获取搜索结果
     */
    @GET("industryChain/search")
    fun getSearchResult(@Query("key") key: String,
                        @Query("pageNum") pageNum: Int,
                        @Query("pageSize") pageSize: Int): Observable<Result<IndustrySearchBean>>

}
