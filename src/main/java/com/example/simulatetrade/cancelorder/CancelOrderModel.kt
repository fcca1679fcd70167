/*
 * Data source for the cancel-order screen: listing pending orders and cancelling one by id.
 */
package com.example.simulatetrade.cancelorder

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.simulatetrade.DelegateOrder
import io.reactivex.Observable

interface CancelOrderModel : BaseModel {
    fun fetchOrders(): Observable<List<DelegateOrder>>
    fun cancelOrder(id: String): Observable<*>
}
