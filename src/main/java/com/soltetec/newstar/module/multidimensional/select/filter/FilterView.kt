/*
 * Declares what the presenter can tell the filter result screen: result lists with a refresh flag
 * or a page number, updates of one stock by index or of one entry by code, errors, tips, and
 * loading, progress and empty states.
 */
package com.soltetec.newstar.module.multidimensional.select.filter

import com.lorneza.data.Stock
import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.multidimensional.FilterStockItem

/**
 * Screen of the stocks a strategy's filter selects, page by page.
 */
interface FilterView : BaseView {
    fun showFilterResult(dataList: List<FilterStockItem>, isRefresh: Boolean)
    fun showStockPage(number: Int, dataList: List<FilterStockItem>)
    fun showFilterItems(dataList: List<FilterStockItem>)
    fun updateStockItem(index: Int, stock: Stock)
    fun updateOptional(code: String)
    fun showSaveError(message: String?)
    fun showQueryError(msg: String?)
    fun showLoading()
    fun showTip(msg: String?)
    fun hideProgress()
    fun showEmptyView()
}
