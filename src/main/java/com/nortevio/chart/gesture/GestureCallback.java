/*
 * Callback fed drag motion events and told when a touch ends.
 */
package com.nortevio.chart.gesture;

import android.view.MotionEvent;

public interface GestureCallback {
    void onTouchEnd();

    void onDragEvent(MotionEvent event);
}
