/*
 * Drives the buy/sell screen by subscribing to BuySellModel's order and holdings Observables and
 * passing results to BuySellView. Each request first cancels the earlier subscription of the same
 * kind, so only the latest order or holdings call reports back. Both subscriptions are also
 * registered through addSubscription and cancelled again in onDestroy. API errors reach
 * onOrderError or onHoldError after NBSubscriber's own handling.
 */
package com.example.simulatetrade.buysell

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.base.framework.NBException
import com.soltetec.newstar.base.framework.NBSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulatetrade.HolderData
import rx.Subscription

class BuySellPresenter(model: BuySellModel, view: BuySellView) : BasePresenter<BuySellModel, BuySellView>(model, view) {

    private var orderSubscription: Subscription? = null
    private var holdSubscription: Subscription? = null

    override fun onDestroy() {
        super.onDestroy()
        unsubscribe(orderSubscription)
        unsubscribe(holdSubscription)
    }

    /**
     * Skips null or already cancelled subscriptions, so it is harmless before the first request or
     * when called twice.
     */
    private fun unsubscribe(subscription: Subscription?) {
        if (null != subscription && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    fun submitOrder(stockCode: String?, market: String?, stockName: String?, type: Int, planTradePrice: String?, direction: Int, planTradeNum: String, token: String, activityId: String) {
        unsubscribe(orderSubscription)
        // If sellOrBuy2 returns null, orderSubscription becomes null and no view callback fires.
        orderSubscription = model.sellOrBuy2(stockCode, market, stockName, type, planTradePrice, direction, planTradeNum, token, activityId)?.subscribe(object : NBSubscriber<Result<*>?>() {
            public override fun onApiError(e: NBException?) {
                super.onApiError(e)
                view.onOrderError()
            }

            override fun onNext(result: Result<*>?) {
                view.onOrderSuccess(result)
            }

            // In RxJava a stream that errors does not complete, so onOrderFinished runs only after
            // success and the view must also reset its state in onOrderError.
            override fun onCompleted() {
                super.onCompleted()
                view.onOrderFinished()
            }
        })
        addSubscription(orderSubscription)
    }

    fun loadHoldData(token: String, activityId: String) {
        unsubscribe(holdSubscription)
        holdSubscription = model.fetchHoldData(token, activityId).subscribe(object : NBSubscriber<Result<HolderData>?>() {
            public override fun onApiError(e: NBException?) {
                super.onApiError(e)
                view.onHoldError()
            }

            override fun onNext(holderDataResult: Result<HolderData>?) {
                view.onHoldDataLoaded(holderDataResult)
            }


        })
        addSubscription(holdSubscription)
    }

}
