package com.nortevio.stock.chart.listener;

import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture listener of a time-share chart that other charts can follow: a chart given this listener
 * registers itself as an observer and leaves when it gets another listener.
 */
public class AvgChartGestureListener implements OnChartGestureListener {

    private final List<GestureObserver> observers = new ArrayList<>();

    /**
     * An observer is held once, however often it is added.
     */
    public void addObserver(GestureObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(GestureObserver observer) {
        observers.remove(observer);
    }

    /**
     * A chart that follows the gestures of the chart this listener is set on.
     */
    public interface GestureObserver {
    }
}
