/*
 * Callbacks SelectPresenter drives: success, failure or error after adding a strategy, and list,
 * empty or failure after loading history.
 */
package com.soltetec.newstar.module.multidimensional.select

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.multidimensional.HistoryNicePloyItem

interface SelectView: BaseView {

    fun showSaveSuccess(message: String?)
    fun showSaveFailure(message: String?)

    fun showErrorMessage(message: String?)
    fun showHistoryList(data: List<HistoryNicePloyItem>)
    fun showEmptyState()
    fun showLoadFailure()
}
