/*
 * Drives a news list with two requests: a refresh that always asks the model for the first page
 * (timestamp 0), and a load-more that asks for items after the last one already loaded. Both
 * requests share lastTimestamp. Each successful, non-empty reply stores the sortTimestamp of its
 * final item, and the next loadMore passes that value on. The keyword from setKeyword is passed to
 * the model unchanged, so it should be set before either request. Each request cancels its own
 * earlier subscription and registers the new one with addSubscription.
 */
package com.soltetec.newstar.module.headline.ushk

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.module.news.BaseStockNewsPresenter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.StockNews
import rx.Subscription

class HeadlinePresenter(model: BaseStockNewsPresenter?, fragment: BaseHeadlineFragment?) : BasePresenter<BaseStockNewsPresenter, BaseHeadlineFragment>(model, fragment) {

    /**
     * Load-more and refresh are held in separate fields, so a new load-more cancels only an
     * earlier load-more and never a running refresh, and the reverse.
     */
    private var loadMoreSubscription: Subscription? = null
    private var refreshSubscription: Subscription? = null
    private var keyword: String? = null
    /**
     * This stays null until the first non-empty page arrives. The refresh error and empty branches
     * use it to tell "nothing loaded yet" apart from "items already loaded".
     */
    private var lastTimestamp: Long? = null
    private var pullToRefresh = false

    private fun hasLastTimestamp(): Boolean {
        return lastTimestamp != null
    }

    fun loadMore() {
        view.showLoadMore()
        view.hideNoMore()
        // Cancelling the earlier load-more means its reply can no longer reach onNext and add a
        // page after this newer request.
        loadMoreSubscription?.unsubscribe()
        // continue from the sort timestamp of the last loaded item
        loadMoreSubscription = model.loadNewsList(keyword, (lastTimestamp
                ?: 0L)).subscribe(object : ResultSubscriber<List<StockNews>>() {
            override fun onNext(data: List<StockNews>?) {
                view.stopLoading()
                view.clearNews()
                // A null or empty page leaves lastTimestamp unchanged, so a later loadMore asks
                // for the same position again.
                if (data == null || data.isEmpty()) {
                    view.showNoMore()
                } else {
                    view.addNews(data)
                    // For example, if a page ends with an item whose sortTimestamp is 5000, the
                    // next loadMore requests from 5000.
                    lastTimestamp = data[data.size - 1].sortTimestamp
                }
            }

            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)
                view.stopLoading()
                view.clearNews()
            }
        })
        addSubscription(loadMoreSubscription)
    }

    fun refresh(isSecond: Boolean) {
        if (!isSecond) {
            // Only a first refresh shows the progress state. A repeated refresh keeps the
            // current content on screen.
            view.showProgress()
        }
        // The flag is recorded before the request starts, so isPullToRefresh reports this call's
        // origin even while the reply is still pending.
        pullToRefresh = isSecond
        refreshSubscription?.unsubscribe()
        // Passing 0 fetches from the start. A successful reply replaces the list and resets
        // lastTimestamp, so the next loadMore continues from this fresh page.
        refreshSubscription = model.loadNewsList(keyword, 0).subscribe(object : ResultSubscriber<List<StockNews>>() {
            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)

                view.finishRefresh()
                // If a page was loaded earlier, the view only gets clearNews. If nothing was
                // loaded yet, it gets showLoading.
                if (hasLastTimestamp()) {
                    view.clearNews()
                } else {
                    view.showLoading()
                }
            }

            override fun onNext(data: List<StockNews>?) {
                view.finishRefresh()
                // An empty reply is split the same way: earlier content leads to clearNews, while
                // an empty first reply shows the error state. In both cases lastTimestamp is kept
                // and the method returns early.
                if (data == null || data.isEmpty()) {
                    if (hasLastTimestamp()) {
                        view.clearNews()
                    } else {
                        view.showError()
                    }
                    return
                }
                view.showContent()
                view.refreshNews(data)
                lastTimestamp = data[data.size - 1].sortTimestamp
            }
        })
        addSubscription(refreshSubscription)
    }

    /**
     * True while the last refresh came from a pull-down (refresh(true)).
     */
    fun isPullToRefresh(): Boolean {
        return pullToRefresh
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    private val refreshIntervalMs = 60000
    private var lastRefreshTime = System.currentTimeMillis()

    override fun onResume() {
        super.onResume()
        lastRefreshTime = System.currentTimeMillis()
    }
}
