/*
 * Tracks which finger drives a drag in a multi-touch stream and feeds that finger's coordinates to
 * the base TouchDetector. onTouchEvent first updates activePointerId on down, up, cancel and
 * pointer-up, turns it into activePointerIndex, then hands the event to super.onTouchEvent, which
 * reads positions through getActiveX/getActiveY using that index. When the tracked finger lifts
 * while another stays down, tracking moves to the other finger and lastTouchX/lastTouchY are reset
 * to its position, so the next movement is measured from there.
 */
package com.soltetec.newstar.support.widget.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;

import com.soltetec.newstar.support.widget.photoview.MotionCompat;

public class MultiPointerDetector extends TouchDetector {
    /**
     * -1 means no pointer is tracked; any other value is a pointer id, not an index.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public MultiPointerDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        // If activePointerIndex is not valid for this event (for example -1 from
        // findPointerIndex), getX(int) throws and the first pointer's X is used instead.
        try {
            return ev.getX(this.activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(this.activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerIndex;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerIndex = MotionCompat.getPointerIndex(event.getAction());
                if (event.getPointerId(pointerIndex) == this.activePointerId) {
                    // The active pointer went up: hand over to the other pointer
                    int newPointerIndex;
                    // Picks whichever of index 0 or 1 did not lift; e.g. lifting index 0 hands
                    // tracking to index 1. With three or more fingers only index 0 or 1 is ever
                    // chosen.
                    if (pointerIndex == 0) {
                        newPointerIndex = 1;
                    } else {
                        newPointerIndex = 0;
                    }
                    this.activePointerId = event.getPointerId(newPointerIndex);
                    this.lastTouchX = event.getX(newPointerIndex);
                    this.lastTouchY = event.getY(newPointerIndex);
                    break;
                }
                break;
        }
        // With no tracked pointer, pointer id 0 is looked up; findPointerIndex returns -1 if it is
        // absent, and the getActive* fallbacks then apply.
        int i = this.activePointerId;
        if (i == -1) {
            i = 0;
        }
        this.activePointerIndex = event.findPointerIndex(i);
        // An IllegalArgumentException from the base detector is swallowed and the event is still
        // reported as handled.
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}
