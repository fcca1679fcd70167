/*
 * Loads and saves the three push-message flags through MessageRepository and passes the results to
 * the view. Each operation keeps its own subscription and drops the previous one before it starts,
 * so repeated loads or quick taps leave only the newest subscriber active. A load that returns
 * data renders it. Null data or an API error renders the defaults with every switch on. Responses
 * to updates are ignored.
 */
package com.soltetec.newstar.module.message.setting

import com.soltetec.newstar.module.message.model.MessageRepository
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.MessageSettingInfo
import com.sina.ggt.httpprovider.data.Result
import rx.Subscription

/**
 * 消息通知设置
 */
class MessageSettingPresenter(view: MessageSettingView) :
    NBPresenter<MessageRepository, MessageSettingView>(MessageRepository(), view) {

    /**
     * Latest load; it is cancelled before each reload and on destroy.
     */
    private var loadSubscription: Subscription? = null
    /**
     * Latest update; each tap replaces it, which unsubscribes a previous update still in flight.
     */
    private var updateSubscription: Subscription? = null

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending load so that its callbacks no longer reach the view.
        loadSubscription.unsubscribeQuietly()
    }

    fun loadSettings() {
        loadSubscription.unsubscribeQuietly()
        loadSubscription =
            model.getMessageSettings()
                .subscribe(object : ResultSubscriber<Result<MessageSettingInfo>>() {
                    override fun onApiError(e: NBApiException?) {
                        // The base error handling runs first, then the screen falls back to
                        // defaults.
                        super.onApiError(e)
                        // on failure fall back to all switches on
                        view.renderDefaultSettings()
                    }

                    override fun onNext(result: Result<MessageSettingInfo>) {
                        val data = result.data
                        // A successful response can still carry null data, and that case is shown
                        // like an error.
                        if (data != null) {
                            view.renderSettings(data)
                        } else {
                            view.renderDefaultSettings()
                        }
                    }
                })
    }

    fun updateSettings(noon: Int, evening: Int, weekly: Int) {
        updateSubscription.unsubscribeQuietly()
        updateSubscription =
            model.updatePushStatus(noon, evening, weekly)
                .subscribe(object : com.soltetec.newstar.provider.framework.ResultSubscriber<Result<Any>>() {
                    override fun onNext(t: Result<Any>) {
                        // ignore response body
                    }
                })
    }

    /**
     * Does nothing when the subscription is null or already unsubscribed, so it can be called
     * before the first request and more than once.
     */
    private fun Subscription?.unsubscribeQuietly() {
        if (this != null && !isUnsubscribed) unsubscribe()
    }
}
