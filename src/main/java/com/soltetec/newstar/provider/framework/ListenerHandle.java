/*
 * Handle returned by ForegroundMonitor.addListener, pairing the dispatcher with the weak reference
 * that register stored. It exposes both fields and has no methods.
 */
package com.soltetec.newstar.provider.framework;

import java.lang.ref.WeakReference;

public final class ListenerHandle implements ForegroundMonitor.ListenerSubscription {
    public final ForegroundMonitor.ListenerDispatcher owner;
    public final WeakReference listenerRef;

    public ListenerHandle(ForegroundMonitor.ListenerDispatcher owner, WeakReference listenerRef) {
        this.owner = owner;
        this.listenerRef = listenerRef;
    }
}
