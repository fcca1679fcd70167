/*
 * Connects the history stock pool screen to MultidimensionalApi. Each method picks one endpoint,
 * adapts the reply and returns an Observable with applySchedulers already attached, so callers
 * such as the presenter only subscribe. No state is kept beyond the injected api.
 */
package com.soltetec.newstar.module.multidimensional.history

import com.google.gson.Gson
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.newstar.module.multidimensional.strategydetail.HistoryStockPoolPackViewData
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.multidimensional.RetestList
import com.sina.ggt.httpprovider.data.multidimensional.SidRequestBody
import com.sina.ggt.httpprovider.data.multidimensional.WareHouseHistoryDay
import com.sina.ggt.httpprovider.multidemensional.MultidimensionalApi
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class HistoryStockPoolApiModel(
    private val api: MultidimensionalApi
) : HistoryStockPoolModel {

    override fun queryStockPool(
        isInLastNewTab: Boolean,
        type: Int, sid: String,
        day: String,
        page: Int,
        sort: String,
        order: Int
    ): Observable<HistoryStockPoolPackViewData?> {
        // The flag only chooses the endpoint. Both calls take the same six arguments in the same
        // order and return Result<RetestList>, so the mapping below serves both.
        val result: Observable<Result<RetestList>> = if (isInLastNewTab) {
            //如果是新战法
            api.getNewStockPool(type, sid, day, page, sort, order)
        } else {
            //如果是旧战法
            api.getMyStockPool(type, sid, day, page, sort, order)
        }
        // A non-success result becomes null instead of an error, so the subscriber learns of
        // failure through onNext. Exceptions from the request itself reach onError instead.
        return result.map {
            if (it.isNewSuccess()) {
                HistoryStockPoolPackViewData(it.data)
            } else null
        }.applySchedulers()
    }

    override fun adjustWareHouse(sid: String): Observable<Result<String>> {
        // The endpoint takes a JSON body, so SidRequestBody(sid) is serialized with Gson and sent
        // with the application/json media type.
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            Gson().toJson(SidRequestBody(sid))
        )
        return api.adjustWareHouse(body).applySchedulers()
    }

    override fun queryHistoryDay(sid: String, ware: Boolean): Observable<Result<WareHouseHistoryDay>> {
        // When ware is true, warehouse dates are requested; when false, position dates.
        // applySchedulers applies to whichever branch runs, because the whole if expression is its
        // receiver.
        return if (ware) {
            api.getWareHouseHistoryDay(sid)
        } else {
            api.getPositionHistoryDay(sid)
        }.applySchedulers()
    }
}
