/*
 * Loads the five trend sections independently and routes each outcome to the matching TrendView
 * method. Every loader subscribes to the model's observable. A successful Result goes to a show
 * method, while a non-success Result or a stream error goes to that section's error method, so one
 * failed section leaves the others untouched. Each subscription is passed to addDisposable, which
 * registers it with the DisposablePresenter base.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.technology.trend

import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.provider.framework.DisposablePresenter
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.TrendChipModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendEarningsModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureKlineModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendFutureModel
import com.sina.ggt.httpprovider.data.diagnosis.TrendIndicatorModel
import java.util.ArrayList

class TrendPresenter(model: TrendModel, view: TrendView) : DisposablePresenter<TrendModel, TrendView>(model, view) {

    /**
     * 趋势预测
     */
    fun loadTrendFuture(symbol: String, market: String) {
        // Success is judged only by isNewSuccess, and data is forwarded even when null. The view's
        // nullable parameter carries that case.
        model.getTrendFuture(symbol, market).subscribeWith(object : BaseResultSubscriber<Result<TrendFutureModel>>() {
            override fun onNext(t: Result<TrendFutureModel>) {
                if (t.isNewSuccess) {
                    view.showTrendFuture(t.data)
                } else {
                    view.showFutureError()
                }
            }

            override fun onError(e: Throwable) {
                // The base subscriber's handling runs first, then the section falls back to its
                // error display.
                super.onError(e)
                view.showFutureError()
            }
        }).let {
            addDisposable(it)
        }

    }

    /**
     * K线相似预测
     */
    fun loadTrendFutureKline(symbol: String, market: String) {
        model.getTrendFutureKline(symbol, market)
            .subscribeWith(object : BaseResultSubscriber<Result<TrendFutureKlineModel>>() {
                override fun onNext(t: Result<TrendFutureKlineModel>) {
                    // This check is stricter than in the other sections. A success must also carry
                    // non-null data, a non-null stockMessage, and non-empty goalKline and
                    // similarityKline lists, or it is shown as an error. This check is what makes
                    // the assertion below hold and lets showTrendFutureKline take a non-null
                    // argument.
                    if (t.isNewSuccess && t.data != null && t.data?.stockMessage != null
                        && !t.data?.goalKline.isNullOrEmpty() && !t.data?.similarityKline.isNullOrEmpty()
                    ) {
                        view.showTrendFutureKline(t.data!!)
                    } else {
                        view.showKlineError()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.showKlineError()
                }
            }).let {
                addDisposable(it)
            }
    }


    /**
     * 筹码分布
     */
    fun loadTrendChip(symbol: String) {
        model.getTrendChip(symbol).subscribeWith(object : BaseResultSubscriber<Result<ArrayList<TrendChipModel>>>() {
            // A successful result with a null or empty list is still passed to showTrendChip
            // rather than treated as an error.
            override fun onNext(t: Result<ArrayList<TrendChipModel>>) {
                if (t.isNewSuccess) {
                    view.showTrendChip(t.data)
                } else {
                    view.showChipError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showChipError()
            }
        }).let {
            addDisposable(it)
        }

    }

    /**
     * 财报体检
     */
    fun loadTrendEarnings(symbol: String) {
        model.getTrendEarnings(symbol).subscribeWith(object : BaseResultSubscriber<Result<TrendEarningsModel>>() {
            override fun onNext(t: Result<TrendEarningsModel>) {
                if (t.isNewSuccess) {
                    view.showTrendEarnings(t.data)
                } else {
                    view.showEarningsError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showEarningsError()
            }
        }).let {
            addDisposable(it)
        }

    }

    /**
     * 经典指标
     */
    fun loadTrendIndicator(symbol: String) {
        model.getTrendIndicator(symbol).subscribeWith(object : BaseResultSubscriber<Result<TrendIndicatorModel>>() {
            override fun onNext(t: Result<TrendIndicatorModel>) {
                if (t.isNewSuccess) {
                    view.showTrendIndicator(t.data)
                } else {
                    view.showIndicatorError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showIndicatorError()
            }
        }).let {
            addDisposable(it)
        }
    }
}
