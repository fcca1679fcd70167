/*
 * View callbacks for search results: a stock list, a nullable list and a no-result state.
 */
package com.soltetec.aidiagnosis.module.search

import com.nortevio.mvp.framework.presenter2.BaseView
import com.lorneza.data.Stock

interface SearchResultView : BaseView {

    fun showStocks(stocks: MutableList<Stock>)

    fun showNullableStocks(stocks: MutableList<Stock>?)

    fun onNoResult()

}
