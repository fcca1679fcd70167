/*
 * Drives the track screen's two requests, stock pool detail and trade history. Each request is
 * subscribed off the main thread and delivered on the main thread, and its Disposable is stored in
 * a field. onDestroy disposes both stored subscriptions before the base presenter's cleanup. Each
 * field holds only the latest subscription made for its request.
 */
package com.soltetec.newstar.module.agencytrack.main.presenter

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.android.kotlin.ext.ioMain
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.agencytrack.main.model2.TrackModel
import com.soltetec.newstar.module.agencytrack.main.view.TrackView
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.agencytrack.StockPollDetailBean
import com.sina.ggt.httpprovider.data.agencytrack.TradeHistoryBean
import com.sina.ggt.httpprovider.lifecycle.unSub
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TrackPresenter(private val trackModel: TrackModel, private val positionView: TrackView) :
    BasePresenter<BaseModel, TrackView>(trackModel, positionView) {

    /**
     * These fields stay null until the matching load method runs, and onDestroy's safe calls
     * handle that.
     */
    private var stockPoolDisposable: Disposable? = null
    private var tradeHistoryDisposable: Disposable? = null

    fun loadTradeHistory(courseNo: String) {
        tradeHistoryDisposable = trackModel.fetchTradeHistory(courseNo)
            .ioMain()
            .subscribeWith(object : ResultSubscriber<Result<List<TradeHistoryBean>>>() {
                override fun onNext(t: Result<List<TradeHistoryBean>>) {
                    // A failed status, null data or an empty list all lead to the empty state; for
                    // example, a successful response with [] shows the empty state, not an empty
                    // list.
                    if (t.isNewSuccess() && t.data != null && t.data!!.isNotEmpty()) {
                        positionView.showTradeHistory(t.data!!)
                    } else {
                        positionView.showEmptyState()
                    }
                }

                // A failed request also ends in the empty state, so for the user a network error
                // looks the same as having no trade records.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    positionView.showEmptyState()
                }
            })
    }

    /**
     * Both subscriptions are disposed before super.onDestroy, so no callback reaches the view
     * after the presenter is torn down.
     */
    override fun onDestroy() {
        stockPoolDisposable?.unSub()
        tradeHistoryDisposable?.unSub()
        super.onDestroy()
    }

    fun loadStockPoolDetail(courseNo: String) {
        stockPoolDisposable = trackModel.fetchStockPoolDetail(courseNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultSubscriber<Result<StockPollDetailBean?>>() {
                override fun onNext(result: Result<StockPollDetailBean?>) {
                    // When data is null the view is left unchanged, with neither an error nor an
                    // empty state, unlike trade history.
                    result.data?.let { positionView.showStockPoolDetail(it) }
                }

                // Only stream errors reach showError here; a null payload does not.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    positionView.showError()
                }
            })
    }
}
