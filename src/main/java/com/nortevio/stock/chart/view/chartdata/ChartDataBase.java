/*
 * Lets chart views redraw when their data changes: subclasses build a CombinedData from their own
 * state, and notifyDataChanged calls onChanged on each DataObserver registered through the Android
 * Observable registry.
 */
package com.nortevio.stock.chart.view.chartdata;

import android.database.Observable;

import com.github.mikephil.charting.data.CombinedData;

/**
 * 观察者组件，数据驱动View
 */
public abstract class ChartDataBase {
    private final ObserverRegistry observers = new ObserverRegistry();

    public abstract CombinedData buildCombinedData();

    public static abstract class DataObserver {
        public void onChanged() {
        }
    }

    static class ObserverRegistry extends Observable<DataObserver> {
        public void notifyObservers() {
            // Walks the list from last to first, so the most recently registered observer hears of
            // a change before earlier ones.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }
    }

    public final void notifyDataChanged() {
        observers.notifyObservers();
    }

    public void registerObserver(DataObserver observers) {
        this.observers.registerObserver(observers);
    }

    public void unregisterObserver(DataObserver observers) {
        this.observers.unregisterObserver(observers);
    }
}
