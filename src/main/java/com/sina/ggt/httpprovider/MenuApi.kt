/*
 * Declares POST calls that send a request bean as the JSON body and get back menu icons and banner
 * activities.
 */
package com.sina.ggt.httpprovider

import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.BannerParams
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.IconRequestBean
import com.sina.ggt.httpprovider.data.Result

import io.reactivex.Observable


import retrofit2.http.Body
import retrofit2.http.POST

interface MenuApi {
    @POST("rjhy-uranus/apps/android/get/app/icon")
    fun getMenus(@Body bean: IconRequestBean): Observable<Result<List<IconData>>>

    @POST("rjhy-uranus/activities/android/query/activity/list")
    fun getBannerList(@Body param: BannerParams): Observable<Result<List<BannerData>>>

    /**
     * Calls the same path as getBannerList but returns an RxJava 1 Observable. The Retrofit
     * instance that builds this interface therefore needs an RxJava 1 call adapter as well.
     */
    @POST("rjhy-uranus/activities/android/query/activity/list")
    fun getHomeBannerList(@Body param: BannerParams): rx.Observable<Result<MutableList<BannerData>?>>?
}
