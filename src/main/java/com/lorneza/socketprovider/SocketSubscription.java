package com.lorneza.socketprovider;

/**
 * The quote subscriptions SocketApi made for one caller; unsubscribe ends them all.
 */
public class SocketSubscription {
    private final SubscriberRegistry registry;

    SocketSubscription(SubscriberRegistry registry) {
        this.registry = registry;
    }

    public void unsubscribe() {
        registry.cancelAll();
    }

    public boolean isUnsubscribed() {
        return registry.isClosed();
    }
}
