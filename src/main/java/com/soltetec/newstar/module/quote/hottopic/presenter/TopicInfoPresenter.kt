/*
 * Loads the header data of one topic: its detail and its up/down statistics. Each has its own
 * request and subscription, so the two can be reloaded separately. loadAll starts both. Each load
 * first cancels its own pending request, so repeated calls leave at most one request of each kind
 * in flight, and a late result from an older call cannot reach the view. onDestroy cancels both
 * after the base cleanup.
 */
package com.soltetec.newstar.module.quote.hottopic.presenter

import com.soltetec.newstar.module.quote.hottopic.model.HotTopicRepository
import com.soltetec.newstar.module.quote.hottopic.view.HotTopicDetailView
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicListInfo
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicUpDownInfo
import rx.Subscription

class TopicInfoPresenter(private val topicId: String, view: HotTopicDetailView) : NBPresenter<HotTopicRepository, HotTopicDetailView>(HotTopicRepository(), view) {

    private var detailSubscription: Subscription? = null
    private var upDownSubscription: Subscription? = null

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeAll()
    }

    fun loadAll() {
        loadTopicDetail()
        loadUpDownInfo()
    }

    fun loadTopicDetail() {
        unsubscribeIfActive(detailSubscription)
        // onNext does nothing when the result fails or carries no data, so the view keeps whatever
        // it already showed.
        this.detailSubscription = model.getTopicDetail(topicId).subscribe(object : ResultSubscriber<Result<HotTopicListInfo>>() {
            override fun onNext(result: Result<HotTopicListInfo>) {
                if (result.isSuccess && result.data != null) {
                    view.showTopicList(result.data)
                }
            }
        })
    }

    fun loadUpDownInfo() {
        unsubscribeIfActive(upDownSubscription)
        upDownSubscription = model.getTopicUpDown(topicId).subscribe(object : ResultSubscriber<Result<HotTopicUpDownInfo>>() {
            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)
                view.onDetailLoadFailed()
            }

            override fun onNext(result: Result<HotTopicUpDownInfo>) {
                // Up/down data counts as usable only when its total is positive. A reply with
                // total 0 goes to onDetailLoadFailed, the same callback that API errors use.
                if (result.isSuccess
                        && result.data != null
                        && result.data.total > 0) {
                    view.showUpDown(result.data)
                } else {
                    view.onDetailLoadFailed()
                }
            }
        })
    }

    /**
     * Null and already finished subscriptions are skipped, so this can run before any load has
     * started.
     */
    private fun unsubscribeIfActive(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }

    private fun unsubscribeAll() {
        unsubscribeIfActive(detailSubscription)
        unsubscribeIfActive(upDownSubscription)
    }
}
