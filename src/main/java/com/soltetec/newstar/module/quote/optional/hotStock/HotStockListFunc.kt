/*
 * Turns one hot-stock API response into a stream of its individual beans, so that later operators
 * can map each one separately; the single stateless instance is shared.
 */
package com.soltetec.newstar.module.quote.optional.hotStock

import com.sina.ggt.httpprovider.data.optional.hotstock.HotStockBean
import com.sina.ggt.httpprovider.data.optional.hotstock.HotStockData
import com.sina.ggt.httpprovider.data.optional.hotstock.HotStockResult
import rx.Observable
import rx.functions.Func1

class HotStockListFunc : Func1<HotStockResult<HotStockData>, Observable<out HotStockBean>> {
    override fun call(hotStockListResult: HotStockResult<HotStockData>): Observable<out HotStockBean> {
        // Emits each element of data.list in order; the !! operators throw if data or list is
        // null, and an empty list completes without emitting anything.
        return Observable.from(hotStockListResult!!.data!!.list)
    }

    companion object {
        val instance = HotStockListFunc()
    }
}
