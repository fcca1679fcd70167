/*
 * Turns the charting library's gesture callbacks into highlight events for the registered
 * GestureObservers and into popup, tap and click callbacks. The flow runs through shared flags. c
 * sets pressed unless e has set moved; b then starts touching once and notifies the observers; h
 * forwards further events while touching. g resets the flags and clears the highlight, either at
 * once or through a three-second timer, depending on clearOnRelease. clearHighlightAndNotify ends
 * touching, hides every highlight and tells the PopupListener.
 */
package com.nortevio.stock.chart.interaction;

import android.database.Observable;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;

/**
 * 图表上的Touch处理
 */

public class ChartGestureHandler implements com.github.mikephil.charting.e.c_2 {
    private final GestureObservable highlightObservable;
    /**
     * True by default; when false, the highlight stays after g until the timer fires, c cancels
     * it, or i runs.
     */
    private boolean clearOnRelease;
    /**
     * Set only by b and cleared only by clearHighlightAndNotify; notifyGesture sends nothing while
     * it is false.
     */
    private boolean touching;
    /**
     * Set by c unless moved is set, and cleared by e and g; b does nothing unless it is set.
     */
    private boolean pressed;
    private boolean moved;
    private boolean touchEnabled;
    private PopupListener chartListener;
    /**
     * The pending delayed clear started by g; c cancels it and clears at once, and the next g
     * replaces it.
     */
    private Subscription delayTask;
    private ChartGestureCallback chartHandler;
    private OnChartClickListener clickListener;

    public interface GestureObserver {
        void onTouch(MotionEvent event);

        void hideHighlight();
    }

    /**
     * Built on Android's Observable, whose registerObserver throws on a null or already registered
     * observer.
     */
    public final class GestureObservable extends Observable<GestureObserver> {
        public void notifyTouch(MotionEvent event) {
            for (int i = 0; i < mObservers.size(); ++i) {
                mObservers.get(i).onTouch(event);
            }
        }

        public void hideHighlights() {
            for (int i = 0; i < mObservers.size(); ++i) {
                mObservers.get(i).hideHighlight();
            }
        }

        /**
         * Unlike the base class, which throws for a null or unregistered observer, this version
         * silently ignores both.
         */
        @Override
        public void unregisterObserver(GestureObserver observer) {
            if (observer == null) {
                return;
            }
            synchronized (mObservers) {
                int index = mObservers.indexOf(observer);
                if (index == -1) {
                    return;
                }
                mObservers.remove(index);
            }
        }
    }

    public ChartGestureHandler() {
        clearOnRelease = true;
        touchEnabled = true;
        highlightObservable = new GestureObservable();
    }

    public void addObserver(GestureObserver observer) {
        highlightObservable.registerObserver(observer);
    }

    public void setChartListener(PopupListener chartListener) {
        this.chartListener = chartListener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setClearOnRelease(boolean clearOnRelease) {
        this.clearOnRelease = clearOnRelease;
    }

    public void setChartHandler(ChartGestureCallback handler) {
        this.chartHandler = handler;
    }

    public void setClickListener(OnChartClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Events reach observers only when touch is enabled and b has started touching.
     */
    private void notifyGesture(MotionEvent event) {
        if (!touchEnabled) {
            return;
        }

        if (!touching) {
            return;
        }

        highlightObservable.notifyTouch(event);
    }

    public void removeObserver(GestureObserver observer) {
        highlightObservable.unregisterObserver(observer);
    }

    @Override
    public void f(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void b(MotionEvent me) {
        // only a press that has not moved starts touching
        if (!pressed) {
            return;
        }

        if (touching) {
            return;
        }

        touching = true;
        notifyGesture(me);
        if (chartListener != null) {
            chartListener.onCancel();
        }
    }

    @Override
    public void c(MotionEvent me, com.github.mikephil.charting.e.b_2.a lastPerformedGesture) {
        if (!moved) {
            pressed = true;
        }

        if (delayTask != null && !delayTask.isUnsubscribed()) {
            delayTask.unsubscribe();
            clearHighlightAndNotify(true);
        }
    }

    @Override
    public void e(Chart chart, MotionEvent me) {
        moved = true;
        pressed = false;
        if (chartHandler != null) {
            chartHandler.onChartTapped(chart, me);
        }
    }

    @Override
    public void g(MotionEvent me, com.github.mikephil.charting.e.b_2.a lastPerformedGesture) {
        pressed = false;
        moved = false;

        if (clearOnRelease) {
            clearHighlight();
        } else {
            // Cancelling the earlier timer keeps at most one delayed clear pending.
            if (delayTask != null && !delayTask.isUnsubscribed()) {
                delayTask.unsubscribe();
            }
            // clear the highlight after three seconds
            delayTask = rx.Observable.timer(3L, TimeUnit.SECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onNext(Long aDouble) {
                            clearHighlight();
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    @Override
    public void a(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void d(MotionEvent me, float scaleX, float scaleY,
                  BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends Entry>>> chart) {
    }

    @Override
    public void h(MotionEvent me, BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends com.github.mikephil.charting.d.b.b_2<? extends Entry>>> chart) {
        if (touching) {
            notifyGesture(me);
        }
    }

    @Override
    public void i(Chart chart, MotionEvent me) {
        if (!clearOnRelease) {
            clearHighlight();
        }

        if (clickListener != null) {
            clickListener.onChartClick(me);
        }
    }

    public void clearHighlight() {
        clearHighlightAndNotify(false);
    }

    /**
     * clickOther goes to onFinish: false when called through clearHighlight, true when c cancels a
     * pending timer.
     */
    public void clearHighlightAndNotify(boolean clickOther) {
        if (highlightObservable != null) {
            touching = false;
            highlightObservable.hideHighlights();
            if (chartListener != null) {
                chartListener.onFinish(clickOther);
            }
        }
    }
}
