/*
 * Gives two quote-list network requests as Rx observables that deliver their results on the
 * Android main thread, so subscribers can update views directly.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.adapter

import com.nortevio.mvp.framework.model.BaseModel
import com.lorneza.data.result.ComexListResult
import com.lorneza.data.result.FdResult
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.FutureIndexData
import com.sina.ggt.httpprovider.data.ListDataResult
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class QuoteListModel : BaseModel {

    fun loadFutureIndexList(): Observable<FdResult<ListDataResult<FutureIndexData>>> {
        // observeOn only changes where results are delivered; which thread runs the request is
        // left to the observable the API returns.
        return HttpApiFactory.getNewStockApi().futureIndexList.observeOn(AndroidSchedulers.mainThread())
    }

    fun loadComexList(symbol: String, exchange: String): Observable<FdResult<ComexListResult>> {
        return HttpApiFactory.getQuoteListApi().getComexList(null, symbol, exchange)
            .observeOn(AndroidSchedulers.mainThread())
    }

}
