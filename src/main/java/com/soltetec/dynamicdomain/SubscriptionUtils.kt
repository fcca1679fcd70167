package com.soltetec.dynamicdomain

import l.l_2

object SubscriptionUtils {
    /**
     * 解注册并释放订阅资源
     *
     * @param subscription 要释放的订阅
     */
    fun unsubscribe(subscription: l_2?) {
        unsubscribeQuietly(subscription)
    }

    /**
     * 订阅尚未解除时解注册
     *
     * @param subscription 要解注册的订阅，可为null
     */
    private fun unsubscribeQuietly(subscription: l_2?) {
        // Null or already-unsubscribed values are ignored, so repeated calls do nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe()
        }
    }
}
