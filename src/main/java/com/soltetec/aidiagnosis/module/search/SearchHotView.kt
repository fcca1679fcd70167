/*
 * View callbacks for the hot-search screen: hot stocks, loading error, empty state and results.
 */
package com.soltetec.aidiagnosis.module.search

import com.nortevio.mvp.framework.presenter2.BaseView
import com.lorneza.data.Stock

interface SearchHotView : BaseView {

    fun showHotStocks(stocks:List<Stock>)

    fun showLoadingError()

    fun showEmptyView()

    fun showResults(stocks:MutableList<Stock>)

}
