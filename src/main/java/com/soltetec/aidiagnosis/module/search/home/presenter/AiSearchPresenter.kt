/*
 * Turns data into view calls. loadSearchHot fetches hot stocks over the network and keeps its
 * subscription in the presenter's disposables, while loadOptionalStocks filters the router's stock
 * list at once.
 */
package com.soltetec.aidiagnosis.module.search.home.presenter

import com.lorneza.data.Stock
import com.soltetec.aidiagnosis.arouter.AiDiagnosisRouter
import com.soltetec.aidiagnosis.module.search.SearchHotApi
import com.soltetec.aidiagnosis.module.search.SearchHotView
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.provider.framework.DisposablePresenter
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.SearchHotModel

//搜索页面
internal class AiSearchPresenter(model: SearchHotApi, view: SearchHotView) :
    DisposablePresenter<SearchHotApi, SearchHotView>(model, view) {

    fun loadSearchHot() {
        addDisposable(model.getSearchHotList().subscribeWith(object : BaseResultSubscriber<Result<SearchHotModel>>() {
            override fun onNext(t: Result<SearchHotModel>) {
                // An unsuccessful result, or a missing or empty list, hides the hot section
                // instead.
                if (!t.isNewSuccess() || t.data?.data.isNullOrEmpty()) {
                    view.showEmptyView()
                    return
                }
                // Each entry becomes a Stock whose symbol comes from secucode.
                var stocks: List<Stock> = t.data.data.map {
                    val stock = Stock()
                    stock.name = it.name
                    stock.market = it.market
                    stock.symbol = it.secucode
                    stock
                }
                // show at most 9 hot stocks
                if (stocks.size > 9) {
                    // For example, 12 entries become the first 9 in server order, and 9 or fewer
                    // pass unchanged.
                    stocks = stocks.take(9).toMutableList()
                }
                view.showHotStocks(stocks)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // A failed request also hides the hot section, after the base subscriber's own
                // error handling.
                view.showEmptyView()
            }
        }))
    }

    fun loadOptionalStocks() {
        val stockList = AiDiagnosisRouter.stockList?.filter { stock ->
            AiDiagnosisRouter.isStockSupported(stock)
        }?.toMutableList()
        // Both a null list and a list with no supported stock (for example, 5 stocks that are all
        // unsupported) hide the optional section.
        if (stockList.isNullOrEmpty()) {
            view.showLoadingError()
            return
        }
        view.showResults(stockList)
    }
}
