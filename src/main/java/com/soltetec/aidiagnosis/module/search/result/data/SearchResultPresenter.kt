/*
 * Runs stock searches through the SearchResultApi model and reports the outcome to
 * SearchResultView, registering each subscription through addDisposable. Both public methods take
 * the same arguments and skip the request when the keyword is null. Both copy the response stocks
 * into com.lorneza.data.Stock objects. They differ in how an empty outcome is reported. The first
 * calls onNoResult for a null keyword, an unsuccessful result, missing data, an empty list or a
 * stream error. The second passes an empty list to showNullableStocks for any unsuccessful or
 * empty response and calls onNoResult only for a null keyword.
 */
package com.soltetec.aidiagnosis.module.search.result.data

import com.soltetec.aidiagnosis.module.search.SearchResultApi
import com.soltetec.aidiagnosis.module.search.SearchResultView
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.provider.framework.DisposablePresenter
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.SearchResultModel
import com.sina.ggt.httpprovider.data.diagnosis.Stock

class SearchResultPresenter(model: SearchResultApi, view: SearchResultView) :
    DisposablePresenter<SearchResultApi, SearchResultView>(model, view) {

    /**
     * Each emitted result ends in exactly one of showStocks or onNoResult, and only a non-empty
     * stock list reaches showStocks.
     */
    fun searchStocksReportingErrors(
        type: String,
        keyword: String?,
        page: Int,
        pageSize: Int,
        markets: Array<out String>
    ) {
        if (keyword == null) {
            view.onNoResult()
        } else {
            // The returned Disposable is handed to addDisposable instead of being kept in this
            // class.
            addDisposable(
                model.searchStocks(type, keyword, page, pageSize, markets)
                    .subscribeWith(object : BaseResultSubscriber<Result<SearchResultModel>>() {
                        override fun onNext(t: Result<SearchResultModel>) {
                            // An unsuccessful result skips this block and falls through to the
                            // onNoResult call at the end of onNext.
                            if (t.isSuccess()) {
                                val model = t.data
                                if (model == null) {
                                    view.onNoResult()
                                    return
                                }
                                val stock: List<Stock>? = model.stock
                                // isNullOrEmpty also smart-casts stock to a non-null list for the
                                // map below.
                                if (stock.isNullOrEmpty()) {
                                    view.onNoResult()
                                    return
                                }
                                view.showStocks(
                                    stock.map {
                                        // Only name, market, symbol and exchange are copied from
                                        // the response item; no other field of the new object is
                                        // set here.
                                        com.lorneza.data.Stock().apply {
                                            name = it.Name
                                            market = it.Market
                                            symbol = it.Symbol
                                            exchange = it.Exchange
                                        }
                                    } as MutableList<com.lorneza.data.Stock>)
                                return
                            }
                            view.onNoResult()
                        }

                        override fun onError(e: Throwable) {
                            // The base subscriber's error handling runs first, and then the view
                            // is told there is no result.
                            super.onError(e)
                            view.onNoResult()
                        }
                    })
            )
        }

    }

    /**
     * Unlike the method above, an unsuccessful or empty response reaches the view as an empty
     * list. No onError is overridden, so stream errors go only to BaseResultSubscriber's handling
     * and the view is not notified.
     */
    fun searchStocksAllowingEmpty(
        type: String,
        keyword: String?,
        page: Int,
        pageSize: Int,
        markets: Array<out String>
    ) {
        // A null keyword is still reported as onNoResult, not as an empty list.
        if (keyword == null) {
            view.onNoResult()
        } else {
            addDisposable(
                model.searchStocks(type, keyword, page, pageSize, markets)
                    .subscribeWith(object : BaseResultSubscriber<Result<SearchResultModel>>() {
                        override fun onNext(t: Result<SearchResultModel>) {
                            if (t.isSuccess()) {
                                val model = t.data
                                if (model == null) {
                                    view.showNullableStocks(mutableListOf())
                                    return
                                }
                                val stock: List<Stock>? = model.stock
                                if (stock.isNullOrEmpty()) {
                                    view.showNullableStocks(mutableListOf())
                                    return
                                }
                                view.showNullableStocks(
                                    stock.map {
                                        com.lorneza.data.Stock().apply {
                                            name = it.Name
                                            market = it.Market
                                            symbol = it.Symbol
                                            exchange = it.Exchange
                                        }
                                    } as MutableList<com.lorneza.data.Stock>)
                                return
                            }
                            // Reached only when isSuccess is false.
                            view.showNullableStocks(mutableListOf())
                        }
                    })
            )
        }
    }

}
