/*
 * Implements TrendModel by forwarding each call unchanged to AiDiagnosisApi and adding only
 * observeOn(AndroidSchedulers.mainThread()). That switch makes every onNext and onError in
 * TrendPresenter run on the Android main thread, which lets the presenter call view methods
 * directly. The thread the request itself runs on is left to the observable the API returns.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.technology.trend

import com.sina.ggt.httpprovider.aidiagnosis.AiDiagnosisApi
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.TrendChipModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendEarningsModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureKlineModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendIndicatorModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

/**
 * The injected API is the only state. Nothing is cached, so each call returns a new observable
 * from the API.
 */
class TrendModelImpl constructor(private val api: AiDiagnosisApi) : TrendModel {
    override fun getTrendFuture(symbol: String, market: String): Observable<Result<TrendFutureModel>> {
        return api.getTrendFuture(symbol, market).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getTrendFutureKline(symbol: String, market: String): Observable<Result<TrendFutureKlineModel>> {
        return api.getTrendFutureKline(symbol, market).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getTrendChip(symbol: String): Observable<Result<ArrayList<TrendChipModel>>> {
        return api.getTrendChip(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getTrendEarnings(symbol: String): Observable<Result<TrendEarningsModel>> {
        return api.getTrendEarnings(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getTrendIndicator(symbol: String): Observable<Result<TrendIndicatorModel>> {
        return api.getTrendIndicator(symbol).observeOn(AndroidSchedulers.mainThread())
    }

}
