/*
 * Model contract exposing two Rx streams wrapped in Result: the banner list and a Boolean account
 * status.
 */
package com.example.simulatetrade.my

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.Result
import io.reactivex.Observable

interface MySimulateContract : BaseModel {

    fun getBanners(): Observable<Result<List<BannerData>>>

    fun getAccountStatus(): Observable<Result<Boolean>>
}
