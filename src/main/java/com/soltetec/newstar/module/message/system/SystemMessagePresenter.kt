/*
 * Loads system push messages one page at a time and passes them to SystemMessageView. A first-page
 * load replaces the list and then marks all messages read, and a later page is appended. pageIndex
 * goes up only after a non-empty page, so a failed or empty load retries the same page. hasData
 * decides how failures are shown: once messages have loaded, only the refresh is finished; before
 * that, the error view is shown.
 */
package com.soltetec.newstar.module.message.system

import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.module.message.reddot.RedDotManager
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.me.message.PushMessageResult
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class SystemMessagePresenter(model: ModelHelper?, view: SystemMessageView?) : BasePresenter<ModelHelper?, SystemMessageView>(model, view) {

    /**
     * Holds the one list request in flight; fetchMessages cancels it before starting another so an
     * older response cannot overwrite newer data.
     */
    private var newsSubscription: Subscription? = null
    private var readSubscription: Subscription? = null

    /**
     * Page to request next; starts at 1 and is reset by refresh and by fetchMessages with
     * gotoFirstPage true.
     */
    private var pageIndex = 1
    private var pageSize = 20
    /**
     * Becomes true after the first non-empty page and is not reset in this class, not even by
     * refresh.
     */
    private var hasData = false

    /**
     * gotoFirstPage true means refresh (replace the list); false means load more (append).
     */
    private fun fetchMessages(gotoFirstPage: Boolean = true) {
        unsubscribeQuietly(newsSubscription)

        if (gotoFirstPage)
            pageIndex = 1

        // Pages are numbered from 1 and each holds up to pageSize items.
        newsSubscription = HttpApiFactory.getNewStockApi().fetchPushMessageList(1, pageIndex, pageSize,
                UserHelper.getInstance().token, AppInfoUtils.getGlobalHttpApiTimeout())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<PushMessageResult>() {
                    override fun onApiError(error: NBApiException?) {
                        super.onApiError(error)
                        if (hasData) {
                            view.finishRefresh()
                        } else {
                            view.showError()
                        }
                        // The loading indicator is stopped after the error state is chosen.
                        view.stopLoading()
                    }

                    override fun onNext(result: PushMessageResult?) {
                        view.stopLoading()
                        // Only code 1 counts as success. A null result or code becomes -1, and
                        // is then handled like an API error.
                        if ((result?.code?:-1) == 1) {
                            view.hideError()

                            // `it` is the page data and may be null; isNullOrEmpty handles that
                            // before the non-null assertions.
                            result?.data.also {
                                if (gotoFirstPage) {
                                    // An empty first page shows the empty state and leaves hasData
                                    // and pageIndex unchanged.
                                    if (it.isNullOrEmpty()) {
                                        view.finishRefresh()
                                        view.showEmpty()
                                    } else {
                                        hasData = true
                                        view.replaceNews(it!!)

                                        // Marking messages read happens only after a non-empty
                                        // first page, not when more pages load.
                                        markAllRead()
                                        // After a full first page pageIndex is 2, so the next
                                        // loadMore requests page 2.
                                        pageIndex++
                                    }
                                } else {
                                    if (it.isNullOrEmpty()) {
                                        view.finishRefresh()
                                        view.showNoMore()
                                    } else {
                                        hasData = true
                                        view.appendNews(it!!)
                                        pageIndex++
                                        // A page shorter than the page size is taken as the last one
                                        if (it!!.size < pageSize)
                                            view.showNoMore()
                                    }
                                }
                            }
                        } else {
                            // A code other than 1 is handled the same way as onApiError.
                            if (hasData) {
                                view.finishRefresh()
                            } else {
                                view.showError()
                            }
                        }
                    }
                })
    }

    private fun markAllRead() {
        // Cancels any earlier read request so only one runs at a time.
        unsubscribeQuietly(readSubscription)
        readSubscription = HttpApiFactory.getNewStockApi()
                .setAllNewsRead(0, 1, UserHelper.getInstance().token,
                        AppInfoUtils.getGlobalHttpApiTimeout()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReadAllSubscriber())
    }

    class ReadAllSubscriber : ResultSubscriber<Result<*>>() {
        /**
         * Clears the system red dot on any emitted result, without checking its code.
         */
        override fun onNext(optionalResult: Result<*>) {
            RedDotManager.setSystemRedDotShown(false)
        }
    }

    // For load more
    fun loadMore() {
        view.showLoading()
        view.hideLoading()
        // Requests the current pageIndex without resetting it, so pages load in sequence.
        fetchMessages(false)
    }

    fun refresh(refreshEnabled: Boolean) {
        // fetchMessages() resets to page 1 as well, by its default gotoFirstPage.
        pageIndex = 1
        view.setRefreshEnabled(refreshEnabled)
        fetchMessages()
    }

    private fun unsubscribeQuietly(s: Subscription?) {
        // Accepts null and skips a subscription that is already unsubscribed.
        if (s != null && !s.isUnsubscribed)
            s.unsubscribe()
    }
}
