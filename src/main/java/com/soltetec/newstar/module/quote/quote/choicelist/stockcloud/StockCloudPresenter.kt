/*
 * Fetches a cloud plate ranking over HTTP and delivers successful results to a StockCloudView on
 * the main thread. loadCloudPlateRank keeps the resulting Subscription in a single field.
 * clearDisposables cancels that subscription after the base class's cleanup, so no callback
 * reaches the view after teardown.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.CloudPlateRankRequest
import com.sina.ggt.httpprovider.data.ResultError
import com.sina.ggt.httpprovider.data.StockCloudPlateRankModel
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class StockCloudPresenter(model: ModelHelper, view: StockCloudView): DisposablePresenter<ModelHelper, StockCloudView>(model, view) {
    /**
     * Holds only the most recent request. A second load replaces the reference without cancelling
     * the earlier one.
     */
    private var subscription: Subscription? = null

    /**
     * Does nothing for null or already-cancelled subscriptions, so calling it repeatedly is
     * harmless.
     */
    private fun unsubscribeIfActive(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }


    fun loadCloudPlateRank(type:Int,lmt:Int){
        // The type and limit come straight from the caller, and the third argument is fixed at 0.
        val request5d = CloudPlateRankRequest(type,lmt,0)
        subscription = HttpApiFactory.getQuoteSectorApi().getCloudPlateRank(request5d)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: ResultSubscriber<ResultError<MutableList<StockCloudPlateRankModel>>>(){
                    // Null or failed results are ignored and leave the progress indicator showing.
                    // Only a successful result hides it and passes datas to the view.
                    override fun onNext(result: ResultError<MutableList<StockCloudPlateRankModel>>?) {
                        result?.let {
                            if (it.isSuccess){
                                view.hideProgress()
                                view.showRankList(it.datas)
                            }
                        }
                    }
                })

    }

    /**
     * Base cleanup runs first, then this presenter's own request is cancelled.
     */
    override fun clearDisposables() {
        super.clearDisposables()
        unsubscribeIfActive(subscription)
    }
}
