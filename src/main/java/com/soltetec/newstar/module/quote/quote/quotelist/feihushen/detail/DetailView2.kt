/*
 * Callbacks the detail presenter drives: loading, empty, error and loaded states, the current sort
 * order, throttled refresh ticks, the stock list, and kick-out or permission notices.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen.detail

import com.nortevio.mvp.framework.presenter2.BaseView
import com.lorneza.data.Stock
import com.soltetec.newstar.module.quote.SortOrder

interface DetailView2 : BaseView {
    fun showLoading()
    fun showPermissionDenied()
    fun showEmpty()
    fun showError()
    fun showLoaded()
    fun showSortType(fromAction: SortOrder)
    fun stopRefresh()
    fun refreshTick()
    fun showStocks(list: List<Stock>?)
    fun showKickOut()
}
