/*
 * Turns chart gestures into highlight events for registered ChartGestureTarget observers. A long
 * press enters highlighting mode, sends the first position and tells the state listener that the
 * gesture started; while in that mode each move is forwarded as a highlight and claimed. A single
 * tap when enabled, or lifting the finger when disabled, ends the mode through stopHighlight,
 * which hides highlights and reports the stop. Drags go to the GestureCallback, when one is set,
 * whether or not highlighting is on.
 */
package com.nortevio.chart.gesture;

import android.database.Observable;
import android.view.MotionEvent;

import com.newchart.charting.charts.BarLineChartBase;

import chart.touch.gesture.listener.ChartGestureListener;

public class HighlightGestureListener implements ChartGestureListener {

    private final HighlightObservable highlightObservable = new HighlightObservable();
    /**
     * When true, a single tap ends highlighting and is claimed; when false, lifting the finger
     * ends it and taps are not claimed.
     */
    private boolean enabled = true;
    private GestureStateListener stateListener;
    private GestureCallback callback;
    /**
     * Set by a long press and cleared by stopHighlight; it gates both highlight dispatch and
     * whether onMove claims the event.
     */
    private boolean highlighting;

    private void dispatchHighlight(MotionEvent e) {
        if (highlighting) {
            highlightObservable.notifyHighlight(e);
        }
    }

    @Override
    public void onDown(MotionEvent e) {
        //do nothing
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A second long press while already highlighting does nothing, so onGestureStart fires
        // once per gesture.
        if (!highlighting) {
            // The flag must be set before dispatchHighlight, which drops events while it is false.
            highlighting = true;
            dispatchHighlight(e);
            if (stateListener != null) {
                stateListener.onGestureStart();
            }
        }
    }

    @Override
    public void onUp(MotionEvent e) {
        if (!enabled) {
            stopHighlight();
        }
    }

    @Override
    public void onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        //do nothing
    }

    @Override
    public void onDrag(MotionEvent e) {
        if (callback != null) {
            callback.onDragEvent(e);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (enabled) {
            stopHighlight();
            return true;
        }
        return false;
    }

    @Override
    public boolean onMove(MotionEvent e, BarLineChartBase chart) {
        // Returns true only while highlighting, claiming the move; false leaves it to other
        // handling.
        if (highlighting) {
            dispatchHighlight(e);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onScale(float x, float y, BarLineChartBase chart) {
        //do nothing
    }

    /**
     * Notifies observers and the state listener even when not highlighting, so onGestureStop can
     * arrive without a matching start.
     */
    public void stopHighlight() {
        if (highlightObservable != null) {
            highlighting = false;
            highlightObservable.notifyHideHighlight();
            if (stateListener != null) {
                stateListener.onGestureStop();
            }
        }
    }

    public void addHighlightObserver(ChartGestureTarget target) {
        highlightObservable.registerObserver(target);
    }

    public void setStateListener(GestureStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void removeHighlightObserver(ChartGestureTarget target) {
        highlightObservable.unregisterObserver(target);
    }

    public interface ChartGestureTarget {
        void onHighlight(MotionEvent e);

        void hideHighlight();
    }

    /**
     * Built on android.database.Observable, whose registerObserver rejects null or duplicate
     * observers; the notify loops walk mObservers without locking.
     */
    public final class HighlightObservable extends Observable<ChartGestureTarget> {
        public void notifyHighlight(MotionEvent e) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onHighlight(e);
            }
        }

        public void notifyHideHighlight() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).hideHighlight();
            }
        }

        /**
         * Overridden so that removing null or an unregistered target is ignored instead of
         * throwing as the base class does.
         */
        @Override
        public void unregisterObserver(ChartGestureTarget observer) {
            if (observer == null) return;
            synchronized (mObservers) {
                int index = mObservers.indexOf(observer);
                if (index == -1) {
                    return;
                }
                mObservers.remove(index);
            }
        }
    }
}
