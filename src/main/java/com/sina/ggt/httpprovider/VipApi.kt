/*
 * Declares RxJava 2 GETs for VIP pages: the VIP list, the expanded or collapsed notice state,
 * price, header info, purchase eligibility, questionnaire access and renewal options. Most calls
 * carry the user token as a query value. A null token, type or vipLevel is dropped from the URL
 * instead of being sent empty.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.vip.VipBottomPriceBean
import com.sina.ggt.httpprovider.data.vip.VipEnvelopeResponse
import com.sina.ggt.httpprovider.data.vip.VipListDataBean
import com.sina.ggt.httpprovider.data.vip.VipRenewalBean
import com.sina.ggt.httpprovider.data.vip.VipTopBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface VipApi {

    /**
     * Takes no token, so the same URL is requested for every user.
     */
    @GET("rjhy-edu-uranus/api/1/education/android/vip/list")
    fun getVipList(): Observable<Result<VipListDataBean>>

    /*
     * 查询展开收起的状态
     */
    @GET("rjhy-edu-uranus/api/1/education/android/notice/getShowStatus")
    fun queryStudentEnvelope(
        @Query("token") token: String?,
        @Query("type") type: String?
    ): Observable<Result<VipEnvelopeResponse>>

    /*
     * 更新展开收起的状态
     */
    @GET("rjhy-edu-uranus/api/1/education/android/notice/updateShowStatus")
    fun updateStudentEnvelope(
        @Query("token") token: String?,
        @Query("type") type: String?
    ): Observable<Result<Any>>

    /*
   * 获取VIP价格
   */
    @GET("rjhy-edu-uranus/api/1/education/android/viper/bottomBanner")
    fun getVipPrice(@Query("token") token: String?): Observable<Result<VipBottomPriceBean>>

    /**
     * 获取vip顶部信息
     */
    @GET("rjhy-edu-uranus/api/1/education/android/viper/userInfo")
    fun getVipHeaderInfo(@Query("token") token: String?): Observable<Result<VipTopBean>>

    /**
     * The reply is a Result wrapping a Boolean, so the flag arrives inside the envelope rather
     * than as the raw body.
     */
    @GET("rjhy-edu-uranus/api/1/education/android/goods/canBuy")
    fun queryVipIsCanBuy(@Query("token") token: String?): Observable<Result<Boolean>>

    /**
     * Unlike the other calls here, token is non-null, so Kotlin rejects a null at the call site.
     */
    @GET("rjhy-edu-uranus/api/1/education/android/notice/questionnaire")
    fun getAccessVolume(@Query("token") token: String): Observable<Result<Boolean>>

    //会员续费
    @GET("rjhy-edu-uranus/api/1/education/android/viper/renewal/list")
    fun getVipRenewal(@Query("token") token: String?, @Query("vipLevel") vipLevel: Int?): Observable<Result<VipRenewalBean>>
}
