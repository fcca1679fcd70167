/*
 * View callbacks the presenter drives for loading, refreshing and cancelling orders.
 */
package com.example.simulatetrade.cancelorder

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.simulatetrade.DelegateOrder

interface CancelOrderView : BaseView {
    fun showOrders(list: List<DelegateOrder>)
    fun showEmpty()
    fun showLoading2()
    fun finishRefresh()
    fun onCancelSuccess()
    fun onCancelFailed()
}
