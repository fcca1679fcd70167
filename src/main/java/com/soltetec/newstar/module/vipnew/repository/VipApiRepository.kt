/*
 * Builds one DataLoader per VIP request, each a new anonymous object whose createObservable
 * forwards to the injected VipApi. Some loaders keep the token they were given for their whole
 * life, while others read the current user's token from UserHelper each time createObservable
 * runs. None of them use the page argument, so repeated calls send the same request.
 */
package com.soltetec.newstar.module.vipnew.repository

import com.soltetec.newstar.base.framework.callback.DataLoader
import com.soltetec.newstar.module.user.UserHelper
import com.sina.ggt.httpprovider.VipApi
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.vip.VipBottomPriceBean
import com.sina.ggt.httpprovider.data.vip.VipEnvelopeResponse
import com.sina.ggt.httpprovider.data.vip.VipListDataBean
import com.sina.ggt.httpprovider.data.vip.VipRenewalBean
import com.sina.ggt.httpprovider.data.vip.VipTopBean
import io.reactivex.Observable

class VipApiRepository(private val api: VipApi) {

    fun vipPriceRequest() = object : DataLoader<VipBottomPriceBean>() {

        override fun createObservable(page: Int): Observable<Result<VipBottomPriceBean>> {
            // A null token is sent as an empty string rather than stopping the call; every loader
            // here that reads UserHelper does the same.
            return api.getVipPrice(UserHelper.getInstance().token ?: "")
        }
    }

    fun vipListRequest() = object : DataLoader<VipListDataBean>() {
        override fun createObservable(page: Int): Observable<Result<VipListDataBean>> {
            return api.getVipList()
        }
    }

    /**
     * The token is captured when the loader is built, so a later change of the user's token does
     * not reach this loader.
     */
    fun vipHeaderRequest(token: String) = object : DataLoader<VipTopBean>() {
        override fun createObservable(page: Int): Observable<Result<VipTopBean>> {
            return api.getVipHeaderInfo(token)
        }
    }

    /**
     * Hands back the standalone DragonExclusiveRequest, which likewise fixes page and pageSize at
     * construction.
     */
    fun dragonExclusiveRequest(page: Int,pageSize:Int) = DragonExclusiveRequest(page,pageSize)

    /**
     * 查询权益折扣
     * */
    fun accessVolumeRequest() = object : DataLoader<Boolean>() {
        override fun createObservable(page: Int): Observable<Result<Boolean>> {
            return api.getAccessVolume(UserHelper.getInstance().token ?: "")
        }
    }

    fun vipRenewalRequest(token: String, sourceFrom: Int) = object : DataLoader<VipRenewalBean>() {
        override fun createObservable(page: Int): Observable<Result<VipRenewalBean>> {
            return api.getVipRenewal(token, sourceFrom)
        }

    }

    fun canBuyRequest(token: String, goodsNo: String) = object : DataLoader<Boolean>() {
        override fun createObservable(page: Int): Observable<Result<Boolean>> {
            return api.queryVipIsCanBuy(token)
        }

    }

    fun studentEnvelopeRequest() = object : DataLoader<VipEnvelopeResponse>() {
        override fun createObservable(page: Int): Observable<Result<VipEnvelopeResponse>> {
            // Both this query and updateStudentEnvelopeRequest pass the same fixed second
            // argument.
            return api.queryStudentEnvelope(UserHelper.getInstance().token ?: "", "1")
        }
    }

    fun updateStudentEnvelopeRequest() = object : DataLoader<Any>() {
        override fun createObservable(page: Int): Observable<Result<Any>> {
            return api.updateStudentEnvelope(UserHelper.getInstance().token ?: "", "1")
        }

    }
}
