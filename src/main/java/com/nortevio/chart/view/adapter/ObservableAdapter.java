/*
 * Keeps a list of observers per adapter that notifyDataChanged calls back, and declares
 * buildCombinedData, which observers use to get fresh chart data. Registering and unregistering
 * are passed to Android's Observable, which keeps the list.
 */
package com.nortevio.chart.view.adapter;

import android.database.Observable;

import com.newchart.charting.data.CombinedData;

public abstract class ObservableAdapter {
    private final DataObservable observable = new DataObservable();

    public void registerObserver(DataObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(DataObserver observer) {
        observable.unregisterObserver(observer);
    }

    public final void notifyDataChanged() {
        observable.dispatchChanged();
    }

    public abstract CombinedData buildCombinedData();

    static class DataObservable extends Observable<DataObserver> {

        public void dispatchChanged() {
            // Walking backwards lets an observer unregister itself inside onChanged without
            // shifting the entries still to be called.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }
    }

    public static abstract class DataObserver {

        /**
         * A no-op default, so subclasses override it only when they need the callback.
         */
        public void onChanged() {
            // Do nothing
        }
    }
}
