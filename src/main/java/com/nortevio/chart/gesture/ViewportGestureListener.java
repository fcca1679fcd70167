/*
 * Tracks a visible window of point indices, startIndex to endIndex within 0..maxIndex, and moves
 * it in response to horizontal moves and scale gestures, publishing each change to
 * ViewportObserver instances. A long press switches to dragging mode instead, where moves are
 * forwarded as highlight events and scaling stops until stopDragging. setMaxIndex, updateMaxIndex
 * and reset keep the window consistent when the data length changes, and the edge listener is told
 * when a drag gets near the start or reaches the end. Observers hear of window changes from
 * applyDrag and onScale only, not from the index setters.
 */
package com.nortevio.chart.gesture;

import android.database.Observable;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.newchart.charting.charts.BarLineChartBase;
import com.newchart.charting.components.YAxis;

import chart.touch.gesture.listener.ChartGestureListener;

public class ViewportGestureListener implements ChartGestureListener {

    private final ViewportObservable observable = new ViewportObservable();
    /**
     * Starts as a no-op; setEdgeListener may replace it, even with null, which applyDrag checks
     * for.
     */
    private ViewportEdgeListener edgeListener = ViewportEdgeListener.NO_OP;
    /**
     * Highest index the window may end at; endIndex is clamped to it.
     */
    private int maxIndex;
    private int endIndex;
    private int startIndex;
    /**
     * Window width in points used by scaling and by drags past the start; onScale keeps it within
     * 20..160 and reset restores 66.
     */
    private int visibleCount = 66;
    private GestureStateListener stateListener;
    private GestureCallback dragCallback;

    /**
     * Touch position at onDown; onMove treats an x of 0, set by onSingleTapUp, as no active
     * scroll.
     */
    private PointF lastTouch = new PointF();
    private boolean dragging;
    /**
     * Distance already turned into scrolling since onDown, so each move applies only the new part.
     */
    private float dragDistance = 0;
    private boolean enabled = true;

    private int clampToMax(int value) {
        return Math.min(value, maxIndex);
    }

    private int clampToMin(int value) {
        return Math.max(value, 0);
    }

    /**
     * Shifts the window by dragIndex points, with a positive value moving it toward lower indices.
     * max is one more than the x value at the content's left edge, from the left-axis transformer;
     * the window is at most max points wide and min is half of that. With startIndex 100,
     * dragIndex 10, max 60 and maxIndex 200, the start becomes 90 and the end 90 + min(110, 60) =
     * 150.
     */
    private void applyDrag(int dragIndex, BarLineChartBase chart) {
        float[] pointArray = new float[]{0f, 0f};
        pointArray[0] = chart.getViewPortHandler().contentLeft();
        chart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pointArray);
        int max = (int) pointArray[0] + 1;

        int min = (0 + max) / 2;
        int startIndex = this.startIndex - dragIndex;
        int endIndex = startIndex + Math.min(maxIndex - startIndex, max);
        // Fires before clamping whenever the new start is 50 or less, so it repeats on every drag
        // move near the start.
        if (startIndex <= 50 && edgeListener != null) {
            edgeListener.onReachStart();
        }
        // Dragging past index 0 pins the start at 0 and sets the end to visibleCount, capped at
        // maxIndex.
        if (startIndex < 0) {
            endIndex = clampToMax(0 + visibleCount);
            startIndex = 0;
        }
        if (endIndex >= maxIndex) { //移动到尽头
            endIndex = maxIndex;
            if (edgeListener != null) {
                edgeListener.onReachEnd();
            }
        }
        // With maxIndex 200, max 60 and min 30, a start of 190 leaves only 10 points, so it
        // becomes 170.
        if (endIndex == maxIndex && endIndex - startIndex < min) { //数据太少，保证数据中间能停留可见范围的一半
            startIndex = clampToMin(endIndex - min);
        }

        // The fields are set before notifying because notifyScroll reads them.
        this.startIndex = startIndex;
        this.endIndex = endIndex;

        notifyViewportChanged("drag"); //通知外部修改
    }

    private void dispatchDrag(MotionEvent e) {
        // Outside dragging mode the event is dropped.
        if (dragging) observable.notifyHighlight(e);
    }

    @Override
    public void onDown(MotionEvent e) {
        lastTouch.set(e.getX(), e.getY());
        dragDistance = 0;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (!dragging) {
            // The flag is set before dispatchDrag, which drops events while it is false.
            dragging = true;
            dispatchDrag(e);
            if (stateListener != null) stateListener.onGestureStart();
        }
    }

    @Override
    public void onUp(MotionEvent e) {
        if (!enabled) {
            stopDragging();
        }
        // onTouchEnd fires on every up, dragging or not.
        if (dragCallback != null) dragCallback.onTouchEnd();
    }

    @Override
    public void onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        //do nothing
    }

    @Override
    public void onDrag(MotionEvent e) {
        //do nothing
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Zeroing lastTouch makes later moves return early until the next onDown.
        lastTouch.set(0, 0);
        dragDistance = 0;
        if (enabled) stopDragging();
        // The tap is claimed even when disabled.
        return true;
    }

    @Override
    public void onScale(float x, float y, BarLineChartBase chart) {
        // Scaling is ignored while dragging.
        if (dragging) return;
        float width = chart.getRenderer().j() * x;
        // visibleCount is contentWidth divided by width, limited to 20..160 and rounded up;
        // contentWidth 1000 and width 10 give 100, while width 5 would give 200 and is capped at
        // 160.
        visibleCount = (int) Math.ceil(Math.min(Math.max(chart.getViewPortHandler().contentWidth() / width, 20), 160));
        // A window starting at 0 stays anchored there and only its end moves; any other window
        // stays anchored at its end.
        if (startIndex == 0) {
            endIndex = clampToMax(startIndex + visibleCount);
        } else {
            startIndex = clampToMin(endIndex - visibleCount);
        }
        notifyViewportChanged("scale");
    }

    @Override
    public boolean onMove(MotionEvent e, BarLineChartBase chart) {
        if (dragging) {
            dispatchDrag(e);
            return true;
        }

        // An x of 0 means there is no live touch; the move is claimed and does nothing.
        if (lastTouch.x == 0) {
            return true;
        }

        float unitWidth = chart.getRenderer().j();
        // Positive when the finger moves left since the last applied step.
        float moveTotal = lastTouch.x - e.getX() - dragDistance; //滑动的总距离
        float highlightMoveTotal = moveTotal * chart.getScaleX();
        // A move shorter than one unitWidth, after scaling by scaleX, is claimed without scrolling
        // and not added to dragDistance, so it keeps building until it reaches a full unit.
        if (Math.abs(highlightMoveTotal) < unitWidth) {
            return true;
        }

        dragDistance += moveTotal;

        // With unitWidth 10, moveTotal 25 and scaleX 1, dragIndex is -2 (truncated toward zero),
        // moving the window two points toward higher indices.
        int dragIndex = (int) (-highlightMoveTotal / unitWidth);
        applyDrag(dragIndex, chart);
        return true;
    }

    /**
     * A window at the end shifts by the change so it stays on the newest data: maxIndex 200 to 210
     * moves 134..200 to 144..210. Otherwise only the end is capped. Observers are not notified.
     */
    public void setMaxIndex(int maxIndex) {
        if (this.endIndex == this.maxIndex) { //保持当前位置，继续行情
            int diff = maxIndex - this.maxIndex;
            startIndex = clampToMin(startIndex + diff);
            endIndex += diff;
        }
        this.maxIndex = maxIndex;
        endIndex = clampToMax(endIndex);

    }

    public void updateMaxIndex(int maxIndex) {
        // Moves the start by the change in maxIndex and rebuilds the end from visibleCount,
        // capped: maxIndex 200 to 300 with start 10 gives 110..176. Observers are not notified.
        int diff = maxIndex - this.maxIndex; //新设置的maxIndex比原来的大，表示会多一部分数据，此时需要往前滑动
        this.maxIndex = maxIndex;
        startIndex = clampToMin(startIndex + diff);
        endIndex = startIndex + visibleCount;
        endIndex = clampToMax(endIndex);
    }

    private void notifyViewportChanged(String reason) { //通知外部修改
        observable.notifyScroll(reason);
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Hides highlights and reports the stop even when not dragging.
     */
    public void stopDragging() {
        if (observable != null) {
            dragging = false;
            observable.notifyHideHighlight();
            if (stateListener != null) stateListener.onGestureStop();
        }
    }

    /**
     * Shows the last 66 points: maxIndex 100 gives 34..100, and with fewer points the start is 0.
     * Observers are not notified.
     */
    public void reset(int maxIndex) {
        visibleCount = 66;
        this.maxIndex = maxIndex;
        this.endIndex = maxIndex;
        this.startIndex = clampToMin(endIndex - visibleCount);
    }

    public void addObserver(ViewportObserver target) {
        observable.registerObserver(target);
    }

    public void setStateListener(GestureStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEdgeListener(ViewportEdgeListener edgeListener) {
        this.edgeListener = edgeListener;
    }

    public void setDragCallback(GestureCallback callback) {
        dragCallback = callback;
    }

    public void removeObserver(ViewportObserver observer) {
        this.observable.unregisterObserver(observer);
    }

    public interface ViewportObserver {
        void onHighlight(MotionEvent e);

        void hideHighlight();

        void onViewportChanged(int startIndex, int endIndex, String reason);
    }

    public interface ViewportEdgeListener {
        void onReachStart();

        void onReachEnd();

        ViewportEdgeListener NO_OP = new ViewportEdgeListener() {
            @Override
            public void onReachStart() {
            }

            @Override
            public void onReachEnd() {
            }
        };
    }

    /**
     * notifyScroll passes the outer listener's current startIndex and endIndex, so they must be
     * set before it runs.
     */
    public final class ViewportObservable extends Observable<ViewportObserver> {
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

        public void notifyScroll(String reason) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onViewportChanged(startIndex, endIndex, reason);
            }
        }

        /**
         * Overridden so that removing null or an unregistered observer is ignored instead of
         * throwing as the base class does.
         */
        @Override
        public void unregisterObserver(ViewportObserver observer) {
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
