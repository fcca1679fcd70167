/*
 * Follows one pointer for photo-view dragging: ACTION_DOWN stores the start point, ACTION_MOVE
 * sets dragging once the pointer is a touch slop away from it, and UP or CANCEL clears dragging.
 * The event is only read through getActiveX and getActiveY, so a subclass overriding them changes
 * which pointer drives this state; onTouchEvent always returns true.
 */
package com.soltetec.newstar.support.widget.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Single-pointer drag tracking for the photo view: the last touch point, and whether the touch has
 * become a drag (moved past the touch slop). Subclasses pick which pointer is read.
 */
public class TouchDetector {
    final float touchSlop;
    float lastTouchX;
    float lastTouchY;
    boolean dragging;

    public TouchDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getActiveX(ev);
                float y = getActiveY(ev);
                if (!dragging) {
                    // The slop is compared with the straight-line distance from the stored point;
                    // with a slop of 8, a move of (6, 6) is about 8.49 and starts the drag.
                    dragging = Math.hypot(x - lastTouchX, y - lastTouchY) >= touchSlop;
                }
                // Before the drag starts the stored point stays at the down position, so small
                // moves add up against the slop instead of being measured step by step.
                if (dragging) {
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
