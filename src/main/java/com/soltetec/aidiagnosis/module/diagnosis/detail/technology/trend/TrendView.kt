/*
 * Declares the callbacks TrendPresenter drives, one show method and one error method per trend
 * section. Every show method takes nullable data except showTrendFutureKline, whose argument the
 * presenter has already checked to be complete. Implementations must handle null in the others.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.technology.trend

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.diagnosis.TrendChipModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendEarningsModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureKlineModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendIndicatorModel
import java.util.ArrayList

interface TrendView : BaseView {

    /**
     * 趋势预测
     */
    fun showTrendFuture(data: TrendFutureModel?)

    fun showFutureError()

    /**
     * K线相似预测
     */
    fun showTrendFutureKline(data: TrendFutureKlineModel)

    fun showKlineError()

    /**
     * 筹码分布
     */
    fun showTrendChip(data: ArrayList<TrendChipModel>?)

    fun showChipError()

    /**
     * 财报体检
     */
    fun showTrendEarnings(data: TrendEarningsModel?)

    fun showEarningsError()

    /**
     * 经典指标
     */
    fun showTrendIndicator(data: TrendIndicatorModel?)

    fun showIndicatorError()
}
