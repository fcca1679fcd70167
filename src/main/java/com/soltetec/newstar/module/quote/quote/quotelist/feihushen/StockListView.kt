/*
 * Declares the callbacks the stock list presenter drives: show a loaded list, show the empty and
 * error states, and control loading.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen

import com.nortevio.mvp.framework.presenter2.BaseView
import com.lorneza.data.Stock

interface StockListView : BaseView {
    /**
     * 显示行情列表
     */
    fun showStocks(stocks: List<Stock>)

    /**
     * 隐藏loading
     */
    fun hideLoading()

    fun showError()

    fun showEmpty()

}
