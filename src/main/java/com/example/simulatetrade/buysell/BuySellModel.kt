/*
 * Wraps the buy/sell screen's two network calls, placing an order and fetching holdings, from
 * HttpApiFactory's new-stock API. Both Observables emit on the Android main thread, so
 * BuySellPresenter's subscribers can touch the view directly.
 */
package com.example.simulatetrade.buysell

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulatetrade.HolderData
import rx.Observable

class BuySellModel : BaseModel {

    fun sellOrBuy2(stockCode: String?, market: String?, stockName: String?, type: Int, planTradePrice: String?, direction: Int, planTradeNum: String, token: String, activityId: String): Observable<Result<*>>? {
        // observeOn only moves where results are delivered; the thread the request runs on is not
        // chosen here.
        return HttpApiFactory.getNewStockApi().sellOrBuy(stockCode, market, stockName, type, planTradePrice, direction, planTradeNum, token, activityId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    fun fetchHoldData(token: String, activityId: String): Observable<Result<HolderData>> {
        return HttpApiFactory.getNewStockApi().getHold(token, activityId).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

}
