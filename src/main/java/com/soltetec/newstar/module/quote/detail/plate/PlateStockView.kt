/*
 * Callbacks PlateStockPresenter drives for empty, error and content states, the stock list with
 * its end flag, the sort indicator and a login prompt.
 */
package com.soltetec.newstar.module.quote.detail.plate

import com.nortevio.mvp.framework.presenter2.BaseView
import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.SortOrder

interface PlateStockView : BaseView {
    fun showEmpty()

    fun showStocks(stocks: List<Stock>?, endReached: Boolean)

    fun showError()

    fun showContent()

    fun showLoginPrompt()
    fun setSortType(sortType: SortOrder)

}
