/*
 * Holds the observers and fans each fragment lifecycle callback out to all of them. The matching
 * flag is set before the loop, so observers and callers of the public getters already see the new
 * state. Subclasses add callbacks for their own observer type over the shared set.
 */
package com.nortevio.library.lifecycle;

import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class LifecycleDispatcher<T extends LifecycleObserver> {

    /**
     * A copy-on-write set rejects duplicates by equals, and each loop walks a snapshot, so
     * observers added or removed during a dispatch don't affect that pass.
     */
    protected final CopyOnWriteArraySet<T> observers = new CopyOnWriteArraySet<>();

    private boolean created;
    private boolean destroyed;
    private boolean started;
    private boolean resumed;

    final boolean addObserver(T observer) {
        return observers.add(observer);
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

    public final boolean isResumed() {
        return resumed;
    }

    public final boolean isStarted() {
        return started;
    }

    /**
     * Resets destroyed as well as setting created, so a dispatcher created again after
     * dispatchDestroy stops reporting isDestroyed.
     */
    void dispatchCreate(Bundle savedInstanceState) {
        // set flag
        created = true;
        // set flag
        destroyed = false;
        for (T observer : observers) {
            observer.onCreate(savedInstanceState);
        }
    }

    void dispatchDestroy() {
        // set flag
        destroyed = true;
        for (T observer : observers) {
            observer.onDestroy();
        }
    }

    void dispatchPause() {
        // set flag
        resumed = false;
        for (T observer : observers) {
            observer.onPause();
        }
    }

    void dispatchResume() {
        // set flag
        resumed = true;
        for (T observer : observers) {
            observer.onResume();
        }
    }

    void dispatchStart() {
        // set flag
        started = true;
        for (T observer : observers) {
            observer.onStart();
        }
    }

    void dispatchStop() {
        // set flag
        started = false;
        for (T observer : observers) {
            observer.onStop();
        }
    }

    final void removeObserver(T observer) {
        observers.remove(observer);
    }

}
