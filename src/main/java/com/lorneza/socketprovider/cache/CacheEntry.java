/*
 * Holds the state shared by all subscriptions with one cache key: the first request, the latest
 * response, the subscription handle, listeners keyed by request ID, and a subscriber count that
 * SocketCache raises and lowers.
 */
package com.lorneza.socketprovider.cache;

import com.lorneza.socketprovider.Connection2;
import com.lorneza.socketprovider.HandlerDispatchListener;
import com.lorneza.socketprovider.QuoteHandle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheEntry {
    public Connection2 request;
    public Connection2 response;
    public QuoteHandle subscription;
    public Map<Long, HandlerDispatchListener> listeners = new ConcurrentHashMap<>();
    public volatile int refCount = 0;

    public void addListener(HandlerDispatchListener listener) {
        // Listeners without an expected request ID are skipped because the map is keyed by it; a
        // second listener with the same ID replaces the first.
        if (listener.expectedReqId == null) {
            return;
        }
        listeners.put(listener.expectedReqId.longValue(), listener);
    }

    public boolean isIdle() {
        return request == null;
    }

    public void removeListener(long reqId) {
        listeners.remove(reqId);
    }

    public synchronized int updateRefCount(boolean unsubscribe) {
        if (unsubscribe) {
            return --refCount;
        }
        return ++refCount;
    }
}
