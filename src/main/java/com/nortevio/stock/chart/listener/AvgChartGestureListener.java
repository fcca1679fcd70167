package com.nortevio.stock.chart.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener;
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

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    /**
     * A chart that follows the gestures of the chart this listener is set on.
     */
    public interface GestureObserver {
    }
}
