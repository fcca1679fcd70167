/*
 * Contract a fund-flow page implements so a presenter can switch it between loading, error, retry,
 * empty and content states and hand it today's or historical BKFinance lists.
 */
package com.soltetec.newstar.module.quote.optional.fundFlow

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.BKFinance

interface FundFlowView : BaseView {

    fun showLoadingView()

    fun hideLoadingView()

    fun showError()

    fun showContent()

    fun showRetry()

    fun showEmpty()

    fun showHistoryFundFlow(list: List<BKFinance>)

    fun hideEmpty()

    fun setRefreshEnabled(enable: Boolean)

    fun stopLoading()

    fun showTodayFundFlow(list: List<BKFinance>)

    fun refreshList()
}
