/*
 * Loads the chain list for ChainMainView in three modes through one request method: refresh for
 * the first page with no time, loadMore for a later page with a time, and loadNewer through
 * getChainNew with a time. Each call removes the previous disposable before starting its own
 * request. pageNumber resets on refresh and rises after each successful refresh or load-more
 * result. Results and failures go to the view method matching the mode, and failures always pass
 * nulls.
 */
package com.soltetec.newstar.module.chain.main

import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.chain.ChainMainBean
import io.reactivex.disposables.Disposable

class ChainMainPresenter(model: BaseModel, view: ChainMainView?) :
    NBBasePresenter<BaseModel, ChainMainView>(model, view) {

    /**
     * Holds the current request so the next call can drop it.
     */
    private var disposable: Disposable? = null
    /**
     * Gives the next page to request. It is 1 after a refresh and is raised only by successful
     * refresh or load-more results.
     */
    private var pageNumber = 1

    private fun requestChain(time: Long?, isMore: Boolean) {
        // Only refresh passes a null time, and it always passes isMore as false, so the first-page
        // branch never reports through showMoreData.
        val isFirstPage = (time == null)
        // The earlier request is dropped before another one starts.
        removeDisposable(disposable)
        disposable = if (isFirstPage) {
            pageNumber = 1
            HttpApiFactory.getChainApi().getChainList(pageNumber, 30, null).applySchedulers()
        } else {
            if (isMore) {
                HttpApiFactory.getChainApi().getChainList(pageNumber, 30, time).applySchedulers()
            } else {
                HttpApiFactory.getChainApi().getChainNew(time.toString()).applySchedulers()
            }
        }.map { t ->
            // Stamp every item with the server time in seconds
            t.data?.let {
                it.list?.let { list ->
                    for (bean in list) {
                        bean.currentTime = t.currentTime / 1000
                    }
                }
            }
            t
        }.subscribeWith(object :
            ResultSubscriber<Result<ChainMainBean>>() {
            override fun onNext(t: Result<ChainMainBean>) {
                // A response counts only if isNewSuccess is true and data is non-null. Any other
                // response is reported the same way as an error.
                if (t.isNewSuccess() && t.data != null) {
                    notifyResult(isMore, isFirstPage, t)
                } else {
                    notifyFailure(isMore, isFirstPage)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyFailure(isMore, isFirstPage)
            }
        })
        addDisposable(disposable)
    }

    private fun notifyFailure(isMore: Boolean, isFirstPage: Boolean) {
        if (isMore) {
            view?.showMoreData(null)
        } else {
            if (isFirstPage) {
                view?.showRefreshData(null)
            } else {
                view?.showNewData(null, null)
            }
        }
    }

    private fun notifyResult(isMore: Boolean, isFirstPage: Boolean, result: Result<ChainMainBean>?) {
        if (isMore) {
            view?.showMoreData(result?.data?.list)
            // The page number advances only on success, so a failed load-more asks for the same
            // page next time.
            pageNumber++
        } else {
            if (isFirstPage) {
                view?.showRefreshData(result?.data)
                pageNumber++
            } else {
                // Newer data leaves pageNumber unchanged.
                view?.showNewData(result?.data, result?.currentTime)
            }
        }

    }

    fun loadMore(time: Long) {
        requestChain(time, true)
    }

    fun loadNewer(time: Long) {
        requestChain(time, false)
    }

    fun refresh(isRefresh: Boolean) {
        if (isRefresh) {
            // finishRefresh is called before the request is sent, not when it returns.
            view?.finishRefresh()
        }
        requestChain(null, false)
    }
}
