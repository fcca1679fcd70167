/*
 * Turns chart gesture callbacks into a sliding window of data indices, from startIndex to endIndex
 * within count items. It broadcasts window changes, forwarded touches and highlight hiding to
 * registered TouchObservers. After a press in c, a call to b switches into dragging, where later
 * moves in h go to the observers instead of scrolling. Otherwise, moves in h shift the window
 * through moveViewport, and d resizes it. The release in g clears the press state and hides the
 * highlight either at once or after a timer. reset, setCount and onCountChanged realign the window
 * when the data size changes.
 */
package com.nortevio.stock.chart.interaction;

import android.database.Observable;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.e.b_2;
import com.github.mikephil.charting.e.c_2;

import java.util.concurrent.TimeUnit;

public class ChartTouchHandler implements c_2 {

    /**
     * Set when a move in h shifts the window. g uses it to call onRefresh once per gesture and
     * then clears it.
     */
    private boolean moved;
    private boolean pressed;
    /**
     * Set by e and cleared by g. While it is set, a new press in c does not mark pressed, so b
     * cannot start dragging.
     */
    private boolean singleTapping;
    /**
     * While true, h forwards events to observers instead of scrolling, and d ignores scaling. Only
     * resetHighlight clears it.
     */
    private boolean dragging;
    private int count; //整体数据大小
    private int startIndex; //窗口左边索引
    private int endIndex; //窗口右边索引
    private int visibleCount = 66; //窗口宽度
    /**
     * Holds the width set by the last scale gesture; reset restores it to visibleCount. It sizes
     * the window after a clamp at index 0 and in onCountChanged.
     */
    private int scaleCount = 66; //当前缩放大小
    private boolean autoHide = true;
    private boolean scaleEnabled = true;
    private boolean highlightEnabled = true;
    /**
     * Holds the horizontal finger travel since the press that h has already turned into window
     * moves, so each move measures only the remainder.
     */
    private float dragOffset;
    /**
     * An x of 0 means no active press. g resets it to 0, and h skips scrolling while it is 0.
     */
    private PointF lastTouch = new PointF();
    private final TouchObservable observers = new TouchObservable();
    private ScrollListener scrollCallback = ScrollListener.EMPTY;
    private rx.Subscription subscription;
    /**
     * A value of -1 selects the 3000 ms default in g.
     */
    private long hideDelay = -1;

    private ChartLifecycleListener scrollListener;
    private PopupListener dataListener;
    private ChartGestureCallback gestureCallback;

    private void notifyViewport(int scaleWidth, String reason) {
        observers.notifyViewport(scaleWidth, reason);
    }

    private int clampMax(int end) {
        return Math.min(end, count);
    }

    private int clampMin(int start) {
        return Math.max(start, 0);
    }

    /**
     * delta counts data items, and a positive delta moves the window toward lower indices. Take
     * count 200, startIndex 150, a width of 60 and delta -30: newStart is 180, and newEnd 240
     * reports onReachEnd and is capped to 200. Because 20 items are fewer than half of 60, the
     * start is pulled back to 170.
     */
    private void moveViewport(int delta, BarLineChartBase<?> chart) {
        float[] pts = new float[2];
        pts[0] = chart.getViewPortHandler().i();
        chart.f(YAxis.AxisDependency.LEFT).m(pts);
        // The width is the value of the viewport handler's i() mapped through the left axis
        // transformer's m, truncated and then increased by one.
        int scaleWidth = (int) pts[0] + 1;
        int halfScale = half(scaleWidth);
        int newStart = startIndex - delta;
        // The end may pass count here; the check below reports reaching the end and caps it.
        int newEnd = newStart + scaleWidth;
        // This fires on every move whose new start is at or below 50, including negative starts
        // before the clamp, so it can fire repeatedly during one drag.
        if(newStart <= 50){
            if(scrollCallback != null) {
                scrollCallback.onNearStart();
            }
        }

        if (newStart < 0) {
            newStart = 0;
            // At the left edge the end is rebuilt from scaleCount rather than from the measured
            // width, and it is capped at count.
            newEnd = clampMax(newStart + scaleCount);
        }

        if (newEnd > count) {
            if(scrollCallback != null) {
                scrollCallback.onReachEnd();
            }
            newEnd = count;
        }

        // When the window is pinned at the newest item, this keeps at least half of its width
        // visible, unless count itself is smaller.
        if (newEnd == count && newEnd - newStart < halfScale) {
            newStart = clampMin(newEnd - halfScale);
        }
        this.startIndex = newStart;
        this.endIndex = newEnd;
        // Drag updates report a scale width of 0. Observers read the new indices from the outer
        // fields.
        notifyViewport(0, "drag");
    }

    private void dispatchTouch(MotionEvent e) {
        if (!dragging) return;
        observers.notifyTouch(e);
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }
    public void setScrollListener(ChartLifecycleListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setDataListener(PopupListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    /**
     * delay is unboxed into the long field, so it must not be null.
     */
    public void setAutoHideDelay(boolean autoHide, Long delay){
        this.autoHide = autoHide;
        hideDelay = delay;
    }

    public void setScrollCallback(ScrollListener scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void setGestureCallback(ChartGestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    /**
     * The overridden unregisterObserver ignores null and unregistered observers.
     */
    public void removeObserver(TouchObserver observer) {
        observers.unregisterObserver(observer);
    }

    @Override
    public void a(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    /**
     * Dragging starts only while a press is in progress, and only once per press. The triggering
     * event goes to the observers, and dataListener receives onCancel.
     */
    @Override
    public void b(MotionEvent event) {
        if (pressed && !dragging) {
            dragging = true;
            dispatchTouch(event);
            if (dataListener != null) {
                dataListener.onCancel();
            }
        }
    }

    /**
     * A new press cancels any hide timer pending from the last release and hides the highlight at
     * once, so a delayed hide cannot fire in the middle of a gesture.
     */
    @Override
    public void c(MotionEvent event, b_2.a gesture) {
        if (!singleTapping) {
            pressed = true;
        }
        this.moved = false;
        this.lastTouch.set(event.getX(), event.getY());
        this.dragOffset = 0;
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
            resetHighlight();
        }
    }

    /**
     * Scale changes are damped to a fifth. A renderer value of 66 with scaleX 1.5 gives a factor
     * of 1.1 and a width of 60. Every result is held between 20 and 160 items.
     */
    @Override
    public void d(MotionEvent event, float scaleX, float scaleY, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends Entry>>> chart) {
        if (dragging || !scaleEnabled) return;
        final int gridWidth = chart.getRendererXAxis().d().g();
        float count = 1f + (scaleX - 1f) / 5f;
        float viewWidth = Math.max(gridWidth / count, 20f);
        viewWidth = Math.min(viewWidth, 160f);
        int newWidth = (int) Math.ceil(viewWidth);
        this.scaleCount = newWidth;
        if (newWidth != gridWidth) {
            // A window that touches index 0 keeps its start and moves its end. Otherwise the end
            // stays put and the start moves, clamped at 0.
            if (this.startIndex == 0) {
                this.endIndex = clampMax(this.startIndex + newWidth);
            } else {
                this.startIndex = clampMin(this.endIndex - newWidth);
            }
            notifyViewport(scaleCount, "scale");
        }

        // onChartAttached is called on every accepted scale callback, even when the width did not
        // change.
        if (scrollListener != null) {
            scrollListener.onChartAttached(chart);
        }
    }

    /**
     * Clears pressed and sets singleTapping, so until the next release a press cannot lead into
     * dragging.
     */
    @Override
    public void e(Chart chart, MotionEvent event) {
        pressed = false;
        singleTapping = true;
        if (gestureCallback != null) {
            gestureCallback.onChartTapped(chart, event);
        }
    }

    @Override
    public void f(MotionEvent event, float deltaX, float deltaY) {

    }

    @Override
    public void g(MotionEvent event, b_2.a gesture) {
        pressed = false;
        singleTapping = false;
        lastTouch.set(0, 0);
        dragOffset = 0;

        // With autoHide, the highlight hides as soon as the finger is released. Otherwise it stays
        // until the timer fires, a new press arrives, or i is called.
        if (autoHide) {
            resetHighlight();
        } else {
            if(subscription != null && !subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }
            long delay = hideDelay;
            // The timer result is delivered on the Android main thread, and errors are ignored.
            // The subscription is kept so that c can cancel it.
            subscription = rx.Observable.timer(delay == -1 ? 3000 : delay, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            resetHighlight();
                        }
                    });
        }

        if (moved) {
            moved = false;
            if (scrollListener != null) {
                scrollListener.onRefresh();
            }
        }
    }

    /**
     * onChartDetached runs on every move before the highlightEnabled check, so it fires even when
     * highlighting is off.
     */
    @Override
    public void h(MotionEvent event, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends Entry>>> chart) {
        if (scrollListener != null) {
            scrollListener.onChartDetached(chart);
        }
        if (!highlightEnabled) return;
        if (dragging) {
            dispatchTouch(event);
        } else if (lastTouch.x != 0) {
            float distance = chart.getDistanceBetweenData();
            float delta = lastTouch.x - event.getX() - this.dragOffset;
            float scaledDelta = chart.getScaleX() * delta;
            // Moves smaller than one data spacing after scaling are left pending. With a spacing
            // of 10, scaleX 2 and a finger moved 12 px right, the scaled delta is -24, so the
            // window moves 2 items toward lower indices.
            if (Math.abs(scaledDelta) < distance)
                return;
            moved = true;
            // After this, dragOffset equals the total travel since the press, -12 px in that
            // example, so the next move is measured from the finger's current spot.
            this.dragOffset += delta;
            int deltaIndex = (int) (-scaledDelta / distance);
            moveViewport(deltaIndex, chart);
            if (scrollListener != null) {
                scrollListener.onReset();
            }
        }
    }

    /**
     * Without autoHide, this hides the highlight at once, in addition to the timer started by g.
     */
    @Override
    public void i(Chart chart, MotionEvent event) {
        if(!autoHide) {
            resetHighlight();
        }
        if (gestureCallback != null) {
            gestureCallback.onChartReleased(chart, event);
        }
    }

    /**
     * A window that ends at the newest item follows new data: a count of 200 with window 140-200,
     * set to 205, becomes 145-205. Any other window keeps its indices.
     */
    public void setCount(int count) {
        if (this.endIndex == this.count) {
            this.startIndex = Math.max(0, this.startIndex + count - this.count);
            this.endIndex = Math.max(0, this.endIndex + count - this.count);
        }
        this.count = count;
    }

    /**
     * Shifts the start by the change in count and rebuilds the end from scaleCount. Going from 200
     * to 210 with start 100 and scaleCount 66 gives a window of 110 to 176.
     */
    public void onCountChanged(int count) {
        int offset = count - this.count;
        this.count = count;
        this.startIndex = this.startIndex + offset;
        this.endIndex = clampMax(startIndex + scaleCount);
    }

    public int getCount() {
        return count;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int half(int invisibleCount){
        return invisibleCount / 2;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * dataListener is told whether a drag was active before the flag is cleared, so these steps
     * must stay in this order.
     */
    public void resetHighlight() {
        if (observers == null) {
            return;
        }
        observers.notifyHideHighlight();
        if (dataListener != null) {
            dataListener.onFinish(dragging);
        }
        dragging = false;
    }

    /**
     * Shows the newest visibleCount items and restores the scale width. A count of 40 with
     * visibleCount 66 gives a window of 0 to 40.
     */
    public void reset(int count) {
        scaleCount = visibleCount;
        this.count = count;
        this.endIndex = this.count;
        this.startIndex = clampMin(this.endIndex - visibleCount);
    }

    public void addObserver(TouchObserver scrollListener) {
        observers.registerObserver(scrollListener);
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    /**
     * moveViewport calls these methods. scrollCallback starts as EMPTY, so the listener is never
     * needed before scrolling.
     */
    public interface ScrollListener {
        void onReachEnd();
        void onNearStart();

        ScrollListener EMPTY = new ScrollListener() {
            @Override
            public void onReachEnd() {

            }

            @Override
            public void onNearStart() {

            }
        };


    }

    /**
     * An inner class, so notifyViewport can read the handler's current startIndex and endIndex at
     * the moment of each notification.
     */
    public final class TouchObservable extends Observable<TouchObserver> {
        public void notifyViewport(int scaleWidth, String reason) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onViewportChanged(scaleWidth, startIndex, endIndex, reason);
            }
        }

        public void notifyTouch(MotionEvent event) {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onTouch(event);
            }
        }

        public void notifyHideHighlight() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).hideHighlight();
            }
        }

        /**
         * Returns quietly for null or unregistered observers instead of throwing, as the base
         * Observable does.
         */
        @Override
        public void unregisterObserver(TouchObserver observer) {
            if (observer == null) return;
            synchronized (mObservers) {
                int index = mObservers.indexOf(observer);
                if (index == -1) return;
                mObservers.remove(index);
            }
        }
    }

    public interface TouchObserver {
        void onTouch(MotionEvent event);

        void onViewportChanged(int scaleWidth, int startIndex, int endIndex, String reason);

        void hideHighlight();
    }
}
