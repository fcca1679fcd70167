/*
 * Fetches the user's holdings and, on each response, rebuilds a shared cache of Stock objects. The
 * companion holds a single instance and two static collections: stockMap, keyed by a composite
 * position id, and stockList, in response order. fetchHold applies HoldDataAction in doOnNext
 * before observeOn, so the cache is updated on the IO thread before results reach the main thread.
 * Subscribers therefore receive positions already linked to cached Stock objects.
 */
package com.example.simulatetrade.hold

import com.nortevio.mvp.framework.model.BaseModel
import com.lorneza.data.Stock
import com.soltetec.newstar.base.permission2.FreeLoginManager
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.simulatetrade.AllPosition
import com.sina.ggt.httpprovider.data.simulatetrade.HolderData
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedHashMap

class SimulateHoldRepository : BaseModel {
    companion object {
        private val INSTANCE = SimulateHoldRepository()
        /**
         * The LinkedHashMap keeps insertion order, and the private setter lets only this class
         * replace either collection.
         */
        var stockMap: MutableMap<String, Stock>? = LinkedHashMap<String, Stock>()
            private set
        var stockList: MutableList<Stock>? = ArrayList<Stock>()
            private set

        val instance: SimulateHoldRepository
            get() = INSTANCE

        fun putStock(data: AllPosition) {
            // Throws if the position has no idLoacl or no stock yet.
            stockMap?.put(data.idLoacl!!, data.stock!!)
        }
    }

    fun fetchHold(): Observable<Result<HolderData>>? {
        return HttpApiFactory.getNewStockApi()
            .getHold(
                FreeLoginManager.getInstance().getUser().token,
                FreeLoginManager.getInstance().getSessionId()
            )
            .doOnNext(HoldDataAction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // Rebuilds the cached stock list, reusing cached Stock instances by position id
    internal object HoldDataAction : Action1<Result<HolderData>?> {
        override fun call(holderDataResult: Result<HolderData>?) {
            // A null result, data or position list leaves both the list and the map as they were.
            if (holderDataResult?.data != null && holderDataResult.data.allPosition != null) {
                // Only the list is cleared, so Stock objects in the map are reused across
                // refreshes.
                stockList!!.clear()
                for (allPosition in holderDataResult.data.allPosition!!) {
                    // The id is plain concatenation, so code "A1", market "M" and name "N" give
                    // "A1MN".
                    allPosition.idLoacl = allPosition.stockCode + allPosition.market + allPosition.stockName
                    var stock = stockMap?.get(allPosition.idLoacl!!)
                    if (stock == null) {
                        // A new Stock gets the position's market as both exchange and market.
                        stock = Stock().apply {
                            exchange = allPosition.market
                            market = allPosition.market
                            symbol = allPosition.stockCode
                            name = allPosition.stockName
                        }
                        allPosition.stock = stock
                        stockMap?.put(allPosition.idLoacl!!, stock)
                    } else {
                        allPosition.stock = stock
                    }
                    // The list follows response order and gets one entry per position, even when
                    // two positions resolve to the same Stock.
                    stockList?.add(stock)
                }
            }
        }
    }
}
