/*
 * Fetches diagnosis data for one stock symbol from the model and pushes each result to the
 * TradingView. Quote changes, trade activity and trade signals are polled on a 30-second interval.
 * Each interval lives in its own Disposable field, so restarting a feed replaces its timer and
 * stopPolling cancels all three. Bull/bear point and weak trend are one-shot loads. Every request
 * subscriber is handed to addDisposable, and most loaders tell the view to clear or refresh when a
 * result fails or errors.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading

import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.provider.framework.DisposablePresenter
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.BullBearModel
import com.sina.ggt.httpprovider.data.diagnosis.QuoteChangeBean
import com.sina.ggt.httpprovider.data.diagnosis.TradeActivityBean
import com.sina.ggt.httpprovider.data.diagnosis.TradeSignalItem
import com.sina.ggt.httpprovider.data.diagnosis.WeakTrendModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DiagnosisTradePresenter(model: TradingModelImpl, view: TradingView) :
    DisposablePresenter<TradingModel, TradingView>(model, view) {

    companion object

    /**
     * Interval subscription for quote-change polling; it is null before the first start and after
     * stopPolling. The two fields below follow the same rule for their feeds.
     */
    private var quoteChangeDisposable: Disposable? = null
    private var tradeSignalDisposable: Disposable? = null
    private var tradeActiveDisposable: Disposable? = null

    private fun loadQuoteChange(symbol: String) {
        val subscriber = object : BaseResultSubscriber<Result<QuoteChangeBean>>() {
            override fun onNext(result: Result<QuoteChangeBean>) {
                // A result counts as usable only when isNewSuccess is true and data is non-null;
                // any other result clears the quote-change view, as an error does.
                if (result.isNewSuccess && result.data != null) {
                    view.showQuoteChange(result.data!!)
                } else {
                    view.clearQuoteChange()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.clearQuoteChange()
            }
        }
        // This runs once per interval tick, so each tick registers a new request subscription with
        // addDisposable.
        addDisposable(model.getQuoteChange(symbol).subscribeWith(subscriber))
    }

    private fun loadTradeActive(symbol: String) {
        val subscriber = object : BaseResultSubscriber<Result<TradeActivityBean>>() {
            override fun onNext(result: Result<TradeActivityBean>) {
                if (result.isNewSuccess && result.data != null) {
                    view.showTradeActivity(result.data!!)
                } else {
                    // A failed or empty result asks the view to refresh its trade views instead of
                    // showing stale activity.
                    view.refreshTradeViews()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.refreshTradeViews()
            }
        }
        addDisposable(model.getTradeActiveSignal(symbol).subscribeWith(subscriber))
    }

    private fun loadTradeSignal(symbol: String) {
        val subscriber = object : BaseResultSubscriber<Result<List<TradeSignalItem>>>() {
            override fun onNext(result: Result<List<TradeSignalItem>>) {
                // There are three outcomes: success with null or empty data shows the empty state,
                // success with items shows the signals, and a failure or error calls
                // showTechPointsData.
                if (result.isNewSuccess) {
                    if (result.data.isNullOrEmpty()) {
                        view?.showTechPointsEmpty()
                    } else {
                        view?.showTradeSignals(result.data!!)
                    }
                } else {
                    view?.showTechPointsData()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view?.showTechPointsData()
            }
        }
        addDisposable(model.getTradeSignal(symbol).subscribeWith(subscriber))
    }

    fun loadBullBearPoint(symbol: String) {
        val subscriber = object : BaseResultSubscriber<Result<BullBearModel>>() {
            override fun onNext(result: Result<BullBearModel>) {
                // No onError override here, so a failed request reaches only the base subscriber
                // and the view is left as it was; the same holds for loadWeakTrend.
                if (result.isNewSuccess && result.data != null) {
                    view.showBullBearPoint(result.data!!)
                }
            }
        }
        addDisposable(model.getBullBearPoint(symbol).subscribeWith(subscriber))
    }

    // Reloads immediately, then every 30 seconds until stopPolling()
    fun startQuoteChangePolling(symbol: String) {
        // Disposing the previous interval first keeps a second call from leaving two timers
        // running for this feed.
        quoteChangeDisposable?.dispose()
        quoteChangeDisposable =
            Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadQuoteChange(symbol)
                }
    }

    fun startTradeActivePolling(symbol: String) {
        tradeActiveDisposable?.dispose()
        tradeActiveDisposable =
            Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadTradeActive(symbol)
                }
    }

    fun startTradeSignalPolling(symbol: String) {
        tradeSignalDisposable?.dispose()
        tradeSignalDisposable =
            Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadTradeSignal(symbol)
                }
    }

    fun loadWeakTrend(symbol: String) {
        val subscriber = object : BaseResultSubscriber<Result<WeakTrendModel>>() {
            override fun onNext(result: Result<WeakTrendModel>) {
                if (result.isNewSuccess && result.data != null) {
                    view.showWeakTrend(result.data!!)
                }
            }
        }
        addDisposable(model.getWeakTrend(symbol).subscribeWith(subscriber))
    }

    /**
     * Only the three interval subscriptions are cancelled here; requests already registered
     * through addDisposable are not touched by this method.
     */
    fun stopPolling() {
        tradeSignalDisposable?.dispose()
        tradeActiveDisposable?.dispose()
        quoteChangeDisposable?.dispose()
        tradeSignalDisposable = null
        tradeActiveDisposable = null
        quoteChangeDisposable = null
    }
}
