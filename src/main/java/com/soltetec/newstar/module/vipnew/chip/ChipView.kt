/*
 * Callbacks the presenter uses to render chip data: the quote, the full list, a single rotated
 * chip, the end of rotation, and the error and empty states.
 */
package com.soltetec.newstar.module.vipnew.chip

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.course.Chip
import com.sina.ggt.httpprovider.data.course.StockQuote

interface ChipView : BaseView {
    fun showChipList(chipList: List<Chip>)
    fun showChipAt(chip: Chip, index: Int)
    fun onRotationFinished()
    fun showStockQuote(stockQuote: StockQuote?)
    fun showError()
    fun showEmpty()
}
