/*
 * Runs a paged keyword search as an RxJava 1 request and reports each outcome to a SearchView.
 * search() either restarts at page 1 or asks for the next page. It cancels any request still in
 * flight, so only the newest result reaches the view. The page counter advances after each
 * successful, non-empty page. An empty or failed page shows as empty or error on the first page,
 * and as end-of-list on later pages.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.search

import com.soltetec.newstar.base.framework.NBException
import com.soltetec.newstar.base.framework.NBSubscriber
import com.soltetec.newstar.module.headline.mainnews.follow.FollowPresenter
import com.soltetec.newstar.module.recommend.RecommendAuthorModel
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.matter.TuyereListData
import rx.Subscription
import rx.schedulers.Schedulers

class SearchPresenter<M : RecommendAuthorModel, V : SearchView>(model: M, view: V) : FollowPresenter<M, V>(model, view) {
    companion object {
        private const val PAGE_SIZE: Int = 20
    }

    /**
     * Holds only the latest search request, which is replaced on every call.
     */
    private var subscription: Subscription? = null
    /**
     * Next page to request, counting from 1.
     */
    private var page: Int = 1

    /**
     * Drops the pending search, so its result never reaches the view.
     */
    fun cancelSearch() {
        subscription?.unsubscribe()
    }

    fun search(keyword: String?, refresh: Boolean) {
        if (refresh) {
            view?.showLoading()
            page = 1
        }
        subscription?.unsubscribe()

        // The request runs on the IO scheduler, and its callbacks run on the Android main thread.
        subscription = HttpApiFactory.getNewStockApi().getTuyereSearch("fktc", keyword, page, PAGE_SIZE, AppInfoUtils.getTimeout().toString())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : NBSubscriber<Result<List<TuyereListData>>>() {

                    override fun onApiError(e: NBException?) {
                        super.onApiError(e)
                        view.hideLoading()
                        if (refresh) {
                            view?.showError()
                        } else {
                            view.showNoMore()
                        }
                    }

                    override fun onNext(result: Result<List<TuyereListData>>?) {
                        view.hideLoading()
                        if (result?.isNewSuccess() == true && !result.data.isNullOrEmpty()) {
                            view.showContent()
                            if (refresh) {
                                view.showResult(result.data)
                            } else {
                                view.showMoreData(result.data)
                            }
                            if (result.data?.size ?: 0 == 0) {
                                view.showNoMore()
                            }
                            // Only a successful, non-empty page advances the counter. For example,
                            // a refresh loads page 1 and leaves page at 2, so the next load-more
                            // asks for page 2.
                            page++
                        } else {
                            // If page is still 1, nothing has loaded yet, so the list is shown as
                            // empty rather than finished.
                            if (page > 1) {
                                view.showNoMore()
                            } else {
                                view.showEmpty()
                            }
                        }
                    }
                })
        addSubscription(subscription)
    }
}
