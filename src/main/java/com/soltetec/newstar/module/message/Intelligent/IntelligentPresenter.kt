/*
 * Drives a paged list of automatic push messages. Both refresh and loadMore call loadData, which
 * cancels any request still in flight, asks the repository for the current page and applies the
 * result to the view on the main thread. The page counter and the hasLoaded flag are changed only
 * in the response callbacks, so page advances only when a non-empty page arrives. Errors and empty
 * pages are reported through the view's empty, error and no-more states.
 */
package com.soltetec.newstar.module.message.Intelligent

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.module.message.model.MessageRepository
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.me.message.PushMessageResult
import rx.Subscription

/**
 * @Description:    智能提醒
 */
class IntelligentPresenter(view: IntelligentView) : BasePresenter<MessageRepository, IntelligentView>(MessageRepository(), view) {

    /**
     * Next page to request, starting at 1; it is reset on refresh and incremented after each
     * non-empty response.
     */
    private var page = 1

    //记录是否加载过数据
    private var hasLoaded = false

    private var subscription: Subscription? = null

    /**
     * Requests the current page without resetting it, and appends the items on success.
     */
    fun loadMore() {
        view.clearData()
        view.showLoading()
        loadData(false)
    }

    fun refresh(isRefresh: Boolean) {
        page = 1
        view.setRefreshing(isRefresh)
        loadData(true)
    }

    private fun cancelSubscription(subscription: Subscription?) {
        subscription?.let {
            if (!subscription.isUnsubscribed) {
                subscription.unsubscribe()
            }
        }
    }

    private fun loadData(isRefresh: Boolean) {
        // Dropping the previous request stops an older response from applying its data or
        // advancing page after a newer load has started.
        cancelSubscription(subscription)

        if (isRefresh) {
            page = 1
        }

        subscription = model.getAutoMessages(page)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<PushMessageResult>() {
                    override fun onApiError(exception: NBApiException?) {
                        super.onApiError(exception)
                        // hasLoaded is never reset, so once any page has arrived a failure shows
                        // the empty state rather than the error state.
                        if (hasLoaded) {
                            view.showEmptyState()
                        } else {
                            view.showErrorState()
                        }
                        view.stopLoading()
                    }

                    override fun onNext(optionalResult: PushMessageResult) {
                        view.stopLoading()
                        // A response with any other code only stops the loading indicator and
                        // leaves the list untouched.
                        if (optionalResult.code == 1) {
                            view.hideErrorState()
                            val data = optionalResult.data
                            if (isRefresh) {
                                if (data != null && !data.isEmpty()) {
                                    hasLoaded = true
                                    view.setData(data)
                                    page++
                                } else {
                                    view.showEmptyState()
                                    view.showRefreshEmptyState()
                                }
                            } else {
                                if (data != null && !data.isEmpty()) {
                                    hasLoaded = true
                                    view.appendData(data)
                                    // Pages are requested 10 at a time, so a shorter page ends the
                                    // list: for example, 4 items on page 2 are appended, page
                                    // becomes 3 and no-more is shown.
                                    page++
                                    if (data.size < 10) {
                                        view.showNoMoreData()
                                    }
                                } else {
                                    view.showEmptyState()
                                    view.showNoMoreData()
                                }
                            }
                        }
                    }
                })
    }

}
