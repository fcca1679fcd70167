/*
 * Unsubscribes an RxJava subscription only when it is non-null and not yet unsubscribed, so
 * callers may pass null or repeat the call without effect.
 */
package com.soltetec.dynamicdomain

import rx.Subscription

object SubscriptionUtils {
    /**
     * 解注册并释放订阅资源
     *
     * @param subscription 要释放的订阅
     */
    fun unsubscribe(subscription: Subscription?) {
        unsubscribeQuietly(subscription)
    }

    /**
     * 订阅尚未解除时解注册
     *
     * @param subscription 要解注册的订阅，可为null
     */
    private fun unsubscribeQuietly(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe()
        }
    }
}
