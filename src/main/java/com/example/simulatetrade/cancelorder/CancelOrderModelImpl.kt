/*
 * Builds the token and session parameters from FreeLoginManager and wraps the SimulateTradeApi
 * calls. Each request is passed through ResultHelper.handleResult.
 */
package com.example.simulatetrade.cancelorder

import com.soltetec.newstar.base.framework.ResultHelper
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.sina.ggt.httpprovider.SimulateTradeApi
import com.sina.ggt.httpprovider.data.simulatetrade.DelegateOrder
import com.sina.ggt.httpprovider.utils.ParamsCreator
import io.reactivex.Observable

class CancelOrderModelImpl(private val mApi: SimulateTradeApi) : CancelOrderModel {

    override fun fetchOrders(): Observable<List<DelegateOrder>> {
        // Parameters are captured when fetchOrders is called, so a later token or session change
        // needs a new fetchOrders call.
        val paramsCreator = ParamsCreator.Builder()
                .withToken(FreeLoginManager.getInstance().token)
                .addParam("activityId", FreeLoginManager.getInstance().sessionId)
                .build()
        // defer postpones the HTTP call until subscription and issues a fresh request for every
        // subscriber.
        return Observable.defer {
            mApi.fetchDelegatingOrders(paramsCreator.createParams()).compose(ResultHelper.handleResult())
        }
    }

    /**
     * Narrows the interface's Observable<*> to Boolean, which the presenter's onNext checks for.
     */
    override fun cancelOrder(id: String): Observable<Boolean> {
        val paramsCreator = ParamsCreator.Builder()
                .addParam("id", id)
                .withToken(FreeLoginManager.getInstance().token)
                .addParam("activityId", FreeLoginManager.getInstance().sessionId)
                .build()
        return Observable.defer {
            mApi.updateOrder(paramsCreator.createParams()).compose(ResultHelper.handleResult())
        }
    }
}
