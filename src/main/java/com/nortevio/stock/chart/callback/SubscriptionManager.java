/*
 * Keeps weakly referenced observers for one data feed and drives its subscribe and unsubscribe
 * messages. register adds an observer once, lets the subclass react, and sends a subscribe unless
 * the socket handle reports done. unregister drops the observer and sends an unsubscribe when none
 * are left. Notifications and data go only to observers that have not been collected.
 */
package com.nortevio.stock.chart.callback;

import com.lorneza.data.Stock;
import com.lorneza.socketprovider.QuoteHandle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

abstract public class SubscriptionManager<T extends ResultObserver<R>, R> {
    protected R data;
    protected QuoteHandle socket;

    /**
     * Weak references let observers be collected without unregistering; cleared entries stay until
     * unregister sweeps them, and the notify and dispatch loops skip them.
     */
    protected List<WeakReference<T>> listeners = new ArrayList<>();

    abstract void onListenerAdded(@NotNull T observer);

    protected abstract void onFirstListener(Stock stock, T observer);

    abstract void sendSubscribe(@NotNull Stock stock);

    abstract void sendUnsubscribe();

    /**
     * Duplicates are found by equals against each referent, but onListenerAdded runs on every
     * call, and onFirstListener runs on every call made while no data has arrived.
     */
    public void register(@NotNull T onEntrustTransCallback, @NotNull Stock stock) {
        boolean isRegistered = false;
        for (WeakReference<T> weakRef : listeners) {
            if (onEntrustTransCallback.equals(weakRef.get())) {
                isRegistered = true;
                break;
            }
        }
        if (!isRegistered) {
            WeakReference<T> weakRef = new WeakReference<>(onEntrustTransCallback);
            listeners.add(weakRef);
        }

        onListenerAdded(onEntrustTransCallback);

        if (data == null) {
            onFirstListener(stock, onEntrustTransCallback);
        }

        if (listeners.size() > 0 && (socket == null || !socket.isDone())) {
            sendSubscribe(stock);
        }
    }

    public void notifyConnected() {
        for (WeakReference<T> weakRef : listeners) {
            T callback = weakRef.get();
            if (callback != null) callback.onFinished();
        }
    }

    public void notifyFailed() {
        for (WeakReference<T> weakRef : listeners) {
            T callback = weakRef.get();
            if (callback != null) callback.failed();
        }
    }

    /**
     * Null data is dropped before any observer sees it.
     */
    public void dispatchData(R data) {
        if (data == null) {
            return;
        }
        for (WeakReference<T> weakRef : listeners) {
            T callback = weakRef.get();
            if (callback != null) callback.onResult(data);
        }
    }

    public void unregister(@NotNull T callback) {
        for (Iterator<WeakReference<T>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            WeakReference<T> weakRef = iterator.next();
            if (weakRef.get() == null || callback.equals(weakRef.get())) {
                iterator.remove();
            }
        }

        if (listeners.size() == 0) {
            sendUnsubscribe();
        }
    }
}
