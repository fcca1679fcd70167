package com.soltetec.dynamicdomain

import com.soltetec.dynamicdomain.data.DynamicDomainData
import rx.Observable
import retrofit2.http.GET

/**
 * DomainApi - 动态域名查询接口
 */
interface DomainApi {

    /**
     * 获取域名配置
     */
    @GET("core-system/api/1/app/param/config/domain")
    fun fetchDomainConfig(): Observable<DynamicDomainData>
}
