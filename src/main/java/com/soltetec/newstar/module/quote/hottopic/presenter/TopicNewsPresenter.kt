/*
 * Pages through one topic's news at 20 items per request and drives the view's loading, content,
 * empty, error and load-more states. page is the index of the next page. It advances only after a
 * non-empty result, and refresh sets it back to START_PAGE. Each load cancels any pending request,
 * so only the latest response reaches the view.
 */
package com.soltetec.newstar.module.quote.hottopic.presenter

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.module.quote.hottopic.model.HotTopicRepository
import com.soltetec.newstar.module.quote.hottopic.view.HotTopicNewsView
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicDetailNewsInfo
import rx.Subscription

class TopicNewsPresenter(private val topicId: String, view: HotTopicNewsView) : BasePresenter<HotTopicRepository, HotTopicNewsView>(HotTopicRepository(), view) {

    private var newsSubscription: Subscription? = null
    private var page = START_PAGE

    companion object {
        private val START_PAGE = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeIfActive(newsSubscription)
    }

    fun loadNews() {
        unsubscribeIfActive(newsSubscription)
        // Both the first load and a refresh show the loading state, because page is START_PAGE in
        // either case.
        if (page == START_PAGE) {
            view.showLoading()
        }
        newsSubscription = model.getTopicNews(topicId, page, 20).subscribe(object : ResultSubscriber<Result<List<HotTopicDetailNewsInfo>>>() {
            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)
                // The page checks compare against TopicListPresenter.START_PAGE, which is also 0,
                // so they match this class's own first page.
                if (page == TopicListPresenter.START_PAGE) {
                    view.showError()
                } else {
                    view.setLoadMoreFinished(true)
                }
            }

            override fun onNext(result: Result<List<HotTopicDetailNewsInfo>>) {
                // A failed or empty reply on page 0 shows the empty state. On later pages it only
                // ends load more.
                if (result.isSuccess && result.data != null && !result.data.isEmpty()) {
                    view.showContent()
                    if (page == TopicListPresenter.START_PAGE) {
                        view.showNewData(result.data)
                    } else {
                        view.appendData(result.data)
                    }
                    // Example: three full pages of 20 leave page at 3 with load more on. A fourth
                    // reply of 5 items moves page to 4 and ends load more.
                    page++
                    view.setLoadMoreFinished(result.data.size < 20)
                } else {
                    if (page == TopicListPresenter.START_PAGE) {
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
        loadNews()
    }

    private fun unsubscribeIfActive(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }
}
