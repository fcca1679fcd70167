package com.soltetec.newstar.module.newlive.support.request;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Handle of a running room load (LiveRoomLoader); stop() cancels every request still in flight.
 */
public class CommentHelper {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void stop() {
        subscriptions.clear();
    }
}
