/*
 * Tracks QuoteHandle subscriptions and ends them either per stock or all at once, by cancel or by
 * unsubscribe depending on the call. Once the registry is closed, new registrations are dropped
 * silently.
 */
package com.lorneza.socketprovider;

import com.lorneza.data.Stock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscriberRegistry {

    /**
     * Copy-on-write lets the loops below iterate while other threads register, and each loop works
     * on a snapshot.
     */
    private List<QuoteHandle> subscribers = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    public void register(QuoteHandle handle) {
        if (closed) return;
        subscribers.add(handle);
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * A handle matches only when the stock's symbol and market are non-null and equal to the
     * handle's. Matches are gathered first and acted on afterwards: true calls unsubscribe, false
     * calls cancel.
     */
    public void dispatchStock(Stock stock, boolean unsubscribe) {
        List<QuoteHandle> msgArriveList = new ArrayList<>();
        for (QuoteHandle handle : subscribers) {
            // 筛选同一只股票进行分发
            if (handle != null && handle.getStock() != null) {
                if (stock.symbol != null && stock.symbol.equals(handle.getStock().symbol)) {
                    if (stock.market != null && stock.market.equals(handle.getStock().market)) {
                        msgArriveList.add(handle);
                    }
                }
            }
        }
        for (QuoteHandle handle : msgArriveList) {
            if (!handle.isDone()) {
                if (unsubscribe) {
                    handle.unsubscribe();
                } else {
                    handle.cancel();
                }
            }
        }
    }

    /**
     * Synchronized test-and-set, so only the first of finishAll or cancelAll ends the handles.
     */
    private synchronized boolean markClosed() {
        if (closed) return false;
        closed = true;
        return true;
    }

    /**
     * Cancels every unfinished handle, whereas cancelAll unsubscribes them.
     */
    public void finishAll() {
        if (markClosed()) {
            for (QuoteHandle handle : subscribers) {
                if (!handle.isDone()) {
                    handle.cancel();
                }
            }
        }
    }

    public void cancelAll() {
        if (markClosed()) {
            for (QuoteHandle handle : subscribers) {
                if (!handle.isDone()) {
                    handle.unsubscribe();
                }
            }
        }
    }
}
