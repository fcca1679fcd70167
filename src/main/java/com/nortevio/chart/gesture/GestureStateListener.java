/*
 * Told when a long-press highlight or drag gesture starts and when it stops.
 */
package com.nortevio.chart.gesture;

public interface GestureStateListener {
    void onGestureStart();

    void onGestureStop();
}
