/*
 * Loads the three funding sections for one stock symbol and sends each outcome to the matching
 * view callback. Each load subscribes to the data source and registers the subscription through
 * addDisposable. This hands the subscription to the base presenter along with the others. The
 * loads are independent of each other, and calling one again starts another request. A reply that
 * fails the success check and a stream error both lead to the same failed callback.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.capital.funding

import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.soltetec.newstar.base.provider.framework.DisposablePresenter
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.IndustryFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.MainFundingModel
import com.sina.ggt.httpprovider.data.diagnosis.WinnerModel

class FundingPresenter(model: FundingDataSource, view: FundingView) :
        DisposablePresenter<FundingDataSource, FundingView>(model, view) {

    /**
     * Loads industry funding for the symbol and reports it through onIndustryFundingLoaded or
     * onIndustryFundingFailed.
     */
    fun loadIndustryFunding(symbol: String) {
        addDisposable(model.getIndustryFundingList(symbol)
                .subscribeWith(object : BaseResultSubscriber<Result<IndustryFundingModel>>() {
                    override fun onNext(t: Result<IndustryFundingModel>) {
                        // A reply can arrive and still fail isNewSuccess, and that case is treated
                        // like an error. Data is passed on only after the check, and it may still
                        // be null, which the view's nullable parameter allows.
                        if (!t.isNewSuccess()) {
                            view.onIndustryFundingFailed()
                        } else {
                            view.onIndustryFundingLoaded(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The base subscriber's own error handling runs first, and then the view
                        // is told. A thrown error therefore ends in the same failed state as an
                        // unsuccessful reply.
                        super.onError(e)
                        view.onIndustryFundingFailed()
                    }
                }))
    }

    /**
     * This has the same shape as loadIndustryFunding, but for main funding and its two view
     * callbacks.
     */
    fun loadMainFunding(symbol: String) {
        addDisposable(model.getMainFundingList(symbol).subscribeWith(object : BaseResultSubscriber<Result<MainFundingModel>>() {
            override fun onNext(t: Result<MainFundingModel>) {
                if (!t.isNewSuccess()) {
                    view.onMainFundingFailed()
                } else {
                    view.onMainFundingLoaded(t.data)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onMainFundingFailed()
            }
        }))
    }

    /**
     * This has the same shape as the other loads, but for the winner data and its two view
     * callbacks.
     */
    fun loadWinner(symbol: String) {
        addDisposable(model.getWinnerList(symbol).subscribeWith(object : BaseResultSubscriber<Result<WinnerModel>>() {
            override fun onNext(t: Result<WinnerModel>) {
                if (!t.isNewSuccess()) {
                    view.onWinnerFailed()
                } else {
                    view.onWinnerLoaded(t.data)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view.onWinnerFailed()
            }
        }))
    }
}
