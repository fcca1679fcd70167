/*
 * Implements TradingModel by passing each symbol to the matching AiDiagnosisApi call and moving
 * delivery to the Android main thread. Subscribers can then update views directly. Nothing is
 * cached or retried here, and API errors flow through unchanged.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading

import com.sina.ggt.httpprovider.aidiagnosis.AiDiagnosisApi
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.BullBearModel
import com.sina.ggt.httpprovider.data.diagnosis.QuoteChangeBean
import com.sina.ggt.httpprovider.data.diagnosis.TradeActivityBean
import com.sina.ggt.httpprovider.data.diagnosis.TradeSignalItem
import com.sina.ggt.httpprovider.data.diagnosis.WeakTrendModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Supplied by the fragment's createPresenter from HttpApiFactory.
 */
class TradingModelImpl(private var mApi: AiDiagnosisApi) : TradingModel {

    override fun getBullBearPoint(symbol: String): Observable<Result<BullBearModel>> {
        // observeOn only moves downstream callbacks to the main thread; the thread the request
        // runs on is left to the API's own Observable.
        return mApi.getBullBearPoint(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getQuoteChange(symbol: String): Observable<Result<QuoteChangeBean>> {
        return mApi.getQuoteChange(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getTradeActiveSignal(symbol: String): Observable<Result<TradeActivityBean>> {
        return mApi.getTradeActiveSignal(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getWeakTrend(symbol: String): Observable<Result<WeakTrendModel>> {
        return mApi.getWeakTrend(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getTradeSignal(symbol: String): Observable<Result<List<TradeSignalItem>>> {
        // The model's getTradeSignal maps to the API's getTradingSignal.
        return mApi.getTradingSignal(symbol).observeOn(AndroidSchedulers.mainThread())
    }
}
