/*
 * Declares the five data sources the trading screen reads, each keyed by stock symbol and
 * returning an RxJava Observable of a Result wrapper, so callers can subscribe, poll or dispose
 * without knowing how the data is fetched.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.BullBearModel
import com.sina.ggt.httpprovider.data.diagnosis.QuoteChangeBean
import com.sina.ggt.httpprovider.data.diagnosis.TradeActivityBean
import com.sina.ggt.httpprovider.data.diagnosis.TradeSignalItem
import com.sina.ggt.httpprovider.data.diagnosis.WeakTrendModel

interface TradingModel : BaseModel {
    fun getBullBearPoint(symbol: String): io.reactivex.Observable<Result<BullBearModel>>
    fun getWeakTrend(symbol: String): io.reactivex.Observable<Result<WeakTrendModel>>
    /**
     * Trade signals arrive as a list; every other source returns a single bean.
     */
    fun getTradeSignal(symbol: String): io.reactivex.Observable<Result<List<TradeSignalItem>>>

    fun getQuoteChange(symbol: String): io.reactivex.Observable<Result<QuoteChangeBean>>
    fun getTradeActiveSignal(symbol: String): io.reactivex.Observable<Result<TradeActivityBean>>
}
