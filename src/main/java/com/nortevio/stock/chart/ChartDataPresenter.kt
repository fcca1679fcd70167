/*
 * Fetches three kinds of chart data for a stock through ApiFactory APIs and hands each result to a
 * ChartDataView callback. Each load method starts an RxJava request and keeps its Subscription in
 * its own field, so unsubscribeAll can cancel whatever is still running. The bfq and fq loads
 * switch delivery to the Android main thread, while the fundamental load applies no observeOn. All
 * three ignore completion and errors, so a failed request produces no view callback.
 */
package com.nortevio.stock.chart

import com.nortevio.stock.chart.model.CategoryInfo
import com.lorneza.data.StockFundamental
import com.lorneza.data.fq.BfqInfo
import com.lorneza.data.fq.FqInfo
import com.lorneza.data.result.BfqResult
import com.lorneza.data.result.FdResult
import com.lorneza.data.result.FqResult
import com.lorneza.httpprovider.ApiFactory
import reactive.ResultSubscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Results go to view until unsubscribeAll is called; requests already started keep running until
 * then.
 */
class ChartDataPresenter(private val view: ChartDataView) {
    /**
     * Each field keeps only the latest request of its kind, and a new load replaces it without
     * cancelling the previous one.
     */
    private var fqSubscription: Subscription? = null
    private var bfqSubscription: Subscription? = null
    private var fundamentalSubscription: Subscription? = null

    fun loadBfqData(info: CategoryInfo?) {
        // Nothing is requested when info or its stock is null.
        if (info != null && info.stock != null) {
            bfqSubscription = ApiFactory.getRjhyStockApi().getMathShare(info.stock.code, info.market)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResultSubscriber<BfqResult<MutableList<BfqInfo>>>() {
                        override fun onNext(result: BfqResult<MutableList<BfqInfo>>?) {
                            // The result is passed on as is, including null, so the view must
                            // handle an empty response.
                            view?.showBfqInfo(result)
                        }

                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable) {
                        }
                    })
        }
    }

    fun loadFqData(info: CategoryInfo?) {
        if (info != null && info.stock != null) {
            fqSubscription = ApiFactory.getFqApi().getFqInfo(info.stock.code, info.market)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResultSubscriber<FqResult<MutableList<FqInfo>>>() {
                        override fun onNext(result: FqResult<MutableList<FqInfo>>?) {
                            view?.showFqInfo(result)
                        }

                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable) {
                        }

                    })
        }
    }


    /**
     * 股本数据缺失时单独获取一次基本面数据
     */
    fun loadFundamental(category: CategoryInfo) {
        // The fetch runs only when type is nonzero and shareOut is not positive. For example, type
        // 1 with shareOut 0 fetches, while type 0 or shareOut 500 does nothing.
        if (category.type != 0 && category.shareOut <= 0) {
            val info = category.stock
            // This request has no observeOn, so showFundamental runs on whatever thread the API
            // observable emits on. It passes the stock's symbol, where the other loads pass code.
            fundamentalSubscription = ApiFactory.getRjhyStockApi().getFdStockDetail(info.symbol, info.market)
                    .subscribe(object : ResultSubscriber<FdResult<StockFundamental>>() {
                        override fun onNext(result: FdResult<StockFundamental>?) {
                            view?.showFundamental(result)
                        }

                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable) {
                        }

                    })
        }
    }


    fun unsubscribeAll() {
        // isUnsubscribed == false holds only for a non-null, still active subscription, so null
        // fields and finished requests are skipped.
        if (fqSubscription?.isUnsubscribed == false) {
            fqSubscription?.unsubscribe()
        }
        if (bfqSubscription?.isUnsubscribed == false) {
            bfqSubscription?.unsubscribe()
        }
        if (fundamentalSubscription?.isUnsubscribed == false) {
            fundamentalSubscription?.unsubscribe()
        }
    }


}
