package com.soltetec.dynamicdomain

import com.soltetec.dynamicdomain.data.DynamicDomainData
import l.e_2
import retrofit2.http.GET

/**
 * DomainApi - 动态域名查询接口
 */
interface DomainApi {

    /**
     * 获取域名配置
     */
    @GET("core-system/api/1/app/param/config/domain")
    fun fetchDomainConfig(): e_2<DynamicDomainData>
}
