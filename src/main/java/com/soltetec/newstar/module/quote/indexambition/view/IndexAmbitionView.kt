/*
 * Screen contract for the ambition warning list: the presenter replaces rows with showData, adds
 * rows with appendData, and switches loading, empty, no-more and error states.
 */
package com.soltetec.newstar.module.quote.indexambition.view

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.quote.ambition.IndexAmbitionWarningStock

interface IndexAmbitionView : BaseView {
    fun showNetworkError()
    fun showEmpty()
    fun hideEmpty()
    fun showLoading8()
    fun showNoMore()
    fun hideLoading4()
    fun appendData(data: List<IndexAmbitionWarningStock>)
    fun showNoData()
    fun setRefreshing(boolean: Boolean)
    fun stopLoading()
    fun showData(data: List<IndexAmbitionWarningStock>)
}
