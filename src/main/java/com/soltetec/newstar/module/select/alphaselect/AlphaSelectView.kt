/*
 * Callbacks the presenter drives in order: first-load loading, empty or error states, then the
 * first page and later pages, the hasMore flag and the pool details.
 */
package com.soltetec.newstar.module.select.alphaselect

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.SpecialStock
import com.sina.ggt.httpprovider.data.SpecialStockPool

interface AlphaSelectView : BaseView {
    fun showLoading()
    fun hideLoading()

    fun showFirstPage(stockList: List<SpecialStock>)
    fun showNextPage(stockList: List<SpecialStock>)
    fun showEmpty()
    fun showLoadError()
    fun setHasMore(hasMore: Boolean)

    fun showPoolInfo(pool: SpecialStockPool)
}
