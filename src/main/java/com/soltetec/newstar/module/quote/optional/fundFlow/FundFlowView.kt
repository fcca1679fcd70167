package com.soltetec.newstar.module.quote.optional.fundFlow

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.BKFinance

/**
 * Callbacks for the loading, empty, error, content and paging states of a BKFinance list.
 */
interface FundFlowView : BaseView {

    fun showLoadingView()

    fun showEmptyView()

    fun showErrorView()

    fun showContentView()

    fun showCompleteView()

    fun showLoadMoreError()

    fun showData(list: List<BKFinance>)

    fun showNoMoreData()

    fun setRefreshEnabled(enable: Boolean)

    fun stopLoading()

    fun showMoreData(list: List<BKFinance>)
}
