/*
 * Fetches the stock list for one trading day and routes it to showHistoryList, showEmpty or
 * showHistoryError. The latest subscription is held in disposable and also registered with
 * addDisposable. As a result, only one request is live at a time, and onDestroy cancels it before
 * the base presenter tears down.
 */
package com.soltetec.newstar.module.vip.bullpoint

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.vip.HistoryBullPointStockBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class HistoryBullPointPresenter(view: HistoryBullPointView) : BasePresenter<BaseModel, HistoryBullPointView>(view) {
    private var disposable: Disposable? = null

    override fun onDestroy() {
        // Disposed before super.onDestroy() so that a pending request cannot call back into the
        // view afterwards.
        disposable?.dispose()
        super.onDestroy()
    }

    fun loadHistoryBullPoints(tradingDay: Long) {
        //取消上一次未完成的请求
        disposable?.dispose()
        disposable = HttpApiFactory.getBaseEduApi().getHistoryBullPointStockList(tradingDay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : BaseResultSubscriber<Result<List<HistoryBullPointStockBean>>>() {
                    // A success with null or empty data shows the empty state; any non-success or
                    // thrown error shows the error state.
                    override fun onNext(t: Result<List<HistoryBullPointStockBean>>) {
                        if (t.isNewSuccess) {
                            if (t.data.isNullOrEmpty()) {
                                view?.showEmpty()
                            } else {
                                view?.showHistoryList(t.data)
                            }
                        } else {
                            view?.showHistoryError()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.showHistoryError()
                    }
                }).also {
                    addDisposable(it)
                }
    }
}
