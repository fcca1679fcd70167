/*
 * Fetches the stock ranking inside one plate and delivers successful results to a
 * StockCloudDetailView on the main thread. loadPlateDetailRank keeps its Subscription in a single
 * field. clearDisposables cancels that subscription after the base class's cleanup, so no callback
 * reaches the view after teardown.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.detail

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.provider.framework.DisposablePresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.CloudPlateRankRequest
import com.sina.ggt.httpprovider.data.ResultError
import com.sina.ggt.httpprovider.data.StockCloudPlateDetailRankModel
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class StockCloudDetailPresenter(model: ModelHelper, view: StockCloudDetailView): DisposablePresenter<ModelHelper, StockCloudDetailView>(model, view) {
    /**
     * Holds only the latest detail request. Calling the load again replaces the reference without
     * cancelling the earlier one.
     */
    private var subscription: Subscription? = null

    private fun unsubscribeIfActive(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }


    fun loadPlateDetailRank(platEi: String, qryType:Int){
       // The request carries the plate id and query type, with 0 as the first and last arguments.
       subscription = HttpApiFactory.getQuoteSectorApi().getCloudPlateDetailRank(CloudPlateRankRequest(0,platEi,qryType,0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: ResultSubscriber<ResultError<MutableList<StockCloudPlateDetailRankModel>>>(){
                    // Results that are null or unsuccessful change nothing, and the progress
                    // indicator stays visible. A successful result hides it and shows datas.
                    override fun onNext(e: ResultError<MutableList<StockCloudPlateDetailRankModel>>?) {
                        e?.let {
                            if (it.isSuccess){
                                view.hideProgress()
                                view.showRankList(it.datas)
                            }
                        }
                    }
                })

    }

    /**
     * Base cleanup runs before this presenter cancels its own request.
     */
    override fun clearDisposables() {
        super.clearDisposables()
        unsubscribeIfActive(subscription)
    }
}
