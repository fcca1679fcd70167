/*
 * Pages through the hot topic list at 20 items per request and drives the view's loading, content,
 * empty, error and load-more states. page holds the index of the next page to fetch. It starts at
 * START_PAGE, rises only after a non-empty result, and refresh resets it. Each load cancels the
 * previous request first, so only the latest response updates the view.
 */
package com.soltetec.newstar.module.quote.hottopic.presenter

import com.soltetec.newstar.module.quote.hottopic.model.HotTopicRepository
import com.soltetec.newstar.module.quote.hottopic.view.HotTopicListView
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicListInfo
import rx.Subscription

class TopicListPresenter(view: HotTopicListView) : NBPresenter<HotTopicRepository, HotTopicListView>(HotTopicRepository(), view) {

    private var listSubscription: Subscription? = null
    private var page = START_PAGE

    companion object {
        val START_PAGE = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeIfActive(listSubscription)
    }

    fun loadPage(isRefresh: Boolean) {
        unsubscribeIfActive(listSubscription)
        // The full-screen loading state shows only for the first page of a load that is not a
        // refresh. A refresh and any later page skip it.
        if (!isRefresh && page == START_PAGE) {
            view.showLoading()
        }
        listSubscription = model.getTopicList(page, 20).subscribe(object : ResultSubscriber<Result<List<HotTopicListInfo>>>() {
            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)
                view.hideProgress()
                // An error on the first page switches to the error state. On a later page it only
                // ends load more and keeps the rows already shown.
                if (page == START_PAGE) {
                    view.showError()
                } else {
                    view.setLoadMoreFinished(true)
                }
            }

            override fun onNext(result: Result<List<HotTopicListInfo>>) {
                view.hideProgress()
                if (result.isSuccess && result.data != null && !result.data.isEmpty()) {
                    view.showContent()
                    if (page == START_PAGE) {
                        view.showNewData(result.data)
                    } else {
                        view.appendData(result.data)
                    }
                    // page advances before the size check. A page shorter than 20, such as 13
                    // items, ends load more. Exactly 20 items leave load more on, and a following
                    // empty page then ends it.
                    page++
                    view.setLoadMoreFinished(result.data.size < 20)
                } else {
                    if (page == START_PAGE) {
                        view.showEmpty()
                    } else {
                        view.setLoadMoreFinished(true)
                    }
                }
            }
        })
    }

    fun refresh() {
        page = START_PAGE
        loadPage(true)
    }

    private fun unsubscribeIfActive(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }
}
