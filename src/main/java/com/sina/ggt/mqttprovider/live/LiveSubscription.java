/*
 * Remembers one listener and its topics so a single unSubscribe call can release both through the
 * shared manager, then clears them.
 */
package com.sina.ggt.mqttprovider.live;

public class LiveSubscription {
    private LiveMessageListener listener;
    private String[] topics;

    public void add(String... topics) {
        this.topics = topics;
    }


    public void setListener(LiveMessageListener listener) {
        this.listener = listener;
    }

    public void unSubscribe() {
        LiveConnectionManager.getInstance().unSubscribe(listener,topics);
        listener = null;
        topics = null;
    }

}
