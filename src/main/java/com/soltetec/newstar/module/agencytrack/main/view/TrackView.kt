/*
 * Callbacks the track presenter drives: stock pool detail or an error state, and a trade history
 * list, which that presenter passes only when it is non-empty, or an empty state.
 */
package com.soltetec.newstar.module.agencytrack.main.view

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.agencytrack.StockPollDetailBean
import com.sina.ggt.httpprovider.data.agencytrack.TradeHistoryBean

interface TrackView : BaseView {

    fun showStockPoolDetail(stockPoolDetail: StockPollDetailBean)

    fun showError()

    fun showTradeHistory(tradeHistoryList: List<TradeHistoryBean>)

    fun showEmptyState()

}
