/*
 * Drives the diagnosis home screen by subscribing to each model request and turning the outcome
 * into one show, empty or error call on DiagnosisHomeView. Each load method stands alone and
 * registers its subscription through addDisposable, so the methods can be called in any order. A
 * response is used only when isNewSuccess is true and its payload passes a per-section check.
 * Failed results and stream errors both reach the same empty or error callback, after
 * BaseResultSubscriber's own onError has run. checkNetwork reports connectivity to the view
 * synchronously.
 */
package com.soltetec.aidiagnosis.module.diagnosis.home

import android.content.Context
import com.nortevio.support.core.utils.NetworkUtils
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.provider.framework.DisposablePresenter
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.AiHotStockItem
import com.sina.ggt.httpprovider.data.diagnosis.AiRecommendItem
import com.sina.ggt.httpprovider.data.diagnosis.MarketWindItem
import com.sina.ggt.httpprovider.data.diagnosis.SearchHotModel

class DiagnosisHomePresenter(model: DiagnosisHomeModelImpl, view: DiagnosisHomeView) :
    DisposablePresenter<DiagnosisHomeModel, DiagnosisHomeView>(model, view) {

    fun loadAiHotStock() {
        addDisposable(model.getAiHotStock().subscribeWith(object : BaseResultSubscriber<Result<List<AiHotStockItem>>>() {
            override fun onNext(t: Result<List<AiHotStockItem>>) {
                if (t.isNewSuccess) {
                    val data = t.data
                    if (data.isNullOrEmpty()) {
                        view.showAiHotStockEmpty()
                    } else {
                        // The view receives a new mutable copy of the payload list.
                        view.showAiHotStock(data.toMutableList())
                    }
                } else {
                    view.showAiHotStockEmpty()
                }
            }

            override fun onError(e: Throwable) {
                // The base handler runs first and the empty state follows, so a stream error still
                // leaves the section with a callback.
                super.onError(e)
                view.showAiHotStockEmpty()
            }
        }))
    }

    fun loadMarketWind() {
        addDisposable(model.getMarketWind().subscribeWith(object : BaseResultSubscriber<Result<List<MarketWindItem>>>() {
            override fun onNext(t: Result<List<MarketWindItem>>) {
                if (t.isNewSuccess) {
                    val data = t.data
                    // The list needs at least two items. A null list, an empty list or a list of
                    // one goes to showMarketWindEmpty, and a list of two or more is shown.
                    if (data.isNullOrEmpty() || data.size <= 1) {
                        view.showMarketWindEmpty()
                    } else {
                        view.showMarketWind(data.toMutableList())
                    }
                } else {
                    view.showMarketWindEmpty()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showMarketWindEmpty()
            }
        }))
    }

    fun checkNetwork(context: Context) {
        // Connectivity is checked once, when this method is called. No listener is registered for
        // later changes.
        if (NetworkUtils.isNetworkAvailable(context)) view.onNetworkAvailable() else view.onNetworkUnavailable()
    }

    fun loadRecommend() {
        addDisposable(model.getRecommend().subscribeWith(object : BaseResultSubscriber<Result<List<AiRecommendItem>>>() {
            override fun onNext(t: Result<List<AiRecommendItem>>) {
                if (t.isNewSuccess) {
                    val data = t.data
                    if (data.isNullOrEmpty()) {
                        view.showRecommendEmpty()
                    } else {
                        // The list is passed as received, without the mutable copy that the
                        // hot-stock and market-wind sections make.
                        view.showRecommend(data)
                    }
                } else {
                    view.showRecommendEmpty()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showRecommendEmpty()
            }
        }))
    }

    fun loadSearchHot() {
        addDisposable(model.getSearchHot().subscribeWith(object : BaseResultSubscriber<Result<SearchHotModel>>(){
            override fun onNext(t: Result<SearchHotModel>) {
                // Any successful result goes to showSearchHot. Only a failed result or a stream
                // error reaches showSearchHotError.
                if (t.isNewSuccess) {
                    if (t.data != null) {
                        view.showSearchHot(t.data)
                    }else{
                        view.showSearchHot(t.data)
                    }
                } else {
                    view.showSearchHotError()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.showSearchHotError()
            }
        }))
    }
}
