/*
 * Callbacks that BuySellPresenter invokes on the main thread with order and holdings results.
 */
package com.example.simulatetrade.buysell

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulatetrade.HolderData

interface BuySellView : BaseView {

    fun onOrderSuccess(result: Result<*>?)

    fun onOrderError()

    fun onOrderFinished()

    fun onHoldDataLoaded(result: Result<HolderData>?)

    fun onHoldError()

}
