package com.soltetec.newstar.liveroom.subscriber

import rx.Subscriber

/**
 * Subscriber for callers that only handle values: completion and errors are ignored.
 */
abstract class SimpleSubscriber<T> : Subscriber<T>() {

    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
    }
}
