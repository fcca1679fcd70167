/*
 * Declares the data source for the trend section: five requests keyed by stock symbol, plus market
 * for the two forecast calls. Each request returns an RxJava Observable of a Result wrapper.
 * TrendPresenter consumes these and TrendModelImpl supplies them.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.technology.trend

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.TrendChipModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendEarningsModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureKlineModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendIndicatorModel
import io.reactivex.Observable
import java.util.ArrayList

interface TrendModel : BaseModel {

    /**
     * 趋势预测
     */
    fun getTrendFuture(symbol: String, market: String): Observable<Result<TrendFutureModel>>

    /**
     * K线相似预测
     */
    fun getTrendFutureKline(symbol: String, market: String): Observable<Result<TrendFutureKlineModel>>

    /**
     * 筹码分布
     */
    fun getTrendChip(symbol: String): Observable<Result<ArrayList<TrendChipModel>>>

    /**
     * 财报体检
     */
    fun getTrendEarnings(symbol: String): Observable<Result<TrendEarningsModel>>

    /**
     * 经典指标
     */
    fun getTrendIndicator(symbol: String): Observable<Result<TrendIndicatorModel>>

}
