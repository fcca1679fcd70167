/*
 * Callbacks the presenter uses to push trading-signal results to the screen; TradingFragment
 * implements them. Tech-point data and empty states are switched apart from showTradeSignals, and
 * in the fragment clearQuoteChange shows an empty state while refreshTradeViews shows error
 * states.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.diagnosis.BullBearModel
import com.sina.ggt.httpprovider.data.diagnosis.QuoteChangeBean
import com.sina.ggt.httpprovider.data.diagnosis.TradeActivityBean
import com.sina.ggt.httpprovider.data.diagnosis.TradeSignalItem
import com.sina.ggt.httpprovider.data.diagnosis.WeakTrendModel

/**
 * description：AI诊断-交易信号
 */
interface TradingView : BaseView {
    fun showBullBearPoint(bean: BullBearModel)
    fun showWeakTrend(bean: WeakTrendModel)
    fun showTradeSignals(trade: List<TradeSignalItem>)
    fun showTechPointsData()
    fun showTechPointsEmpty()
    fun showQuoteChange(quote: QuoteChangeBean)
    fun clearQuoteChange()
    fun showTradeActivity(data: TradeActivityBean)
    fun refreshTradeViews()
}
