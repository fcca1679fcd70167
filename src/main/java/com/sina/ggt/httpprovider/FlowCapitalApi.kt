package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeDetail
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalStockDynamicBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 资金先锋涉及到的相关接口
 */
interface FlowCapitalApi {

    /**
     * 热点策略变化详情
     */
    @GET("rjhy-edu-uranus/api/1/strategy-group/android/hot/strategy/home/detail")
    fun getFlowCapitalHomeDetail(@Query("courseNo") courseNo: String?): Observable<Result<FlowCapitalHomeDetail>>


    /**
     * 个股演变的列表
     */
    @GET("rjhy-edu-uranus/api/1/strategy-group/android/hot/strategy/stock/dynamic")
    fun getStockDynamicList(@Query("courseNo") courseNo: String,
                            @Query("symbol") symbol: String,
                            @Query("pageNo") pageNo: Int,
                            @Query("pageSize") pageSize: Int): Observable<Result<List<FlowCapitalStockDynamicBean>>>

}
