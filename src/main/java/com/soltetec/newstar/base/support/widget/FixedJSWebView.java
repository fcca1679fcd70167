/*
 * Turns the JsBridgeWebView into a nested-scrolling child: while filtering is on, each vertical
 * drag is first offered to a nested-scrolling parent, and only what the parent leaves goes to the
 * web view. onTouchEvent keeps per-gesture state across events (last finger y, accumulated window
 * offset, distance the parent consumed, a velocity tracker), starting a nested scroll on down and
 * resetting on up or cancel. On release, a fast enough swipe is offered to the parent as a
 * pre-fling and then as a fling. The nested-scroll methods shown here delegate to one
 * NestedScrollingChildHelper.
 */
package com.soltetec.newstar.base.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.nortevio.jsbridge.JsBridgeWebView;
import com.nortevio.logutil.Logger;

/**
 *@Description 可嵌套滚动的H5，基于JsBridgeWebView
 **/
public class FixedJSWebView extends JsBridgeWebView {

    /**
     * Created on the first filtered event and reused across gestures; it is cleared, not recycled,
     * after each up or cancel.
     */
    private VelocityTracker velocityTracker;
    /**
     * Sum of the vertical distance the parent consumed in the current gesture; on up, the event
     * reaches the web view only while this stays under touchSlop.
     */
    private float accumulatedScrollY;
    private int lastMotionY;
    /**
     * Running sum of how far the parent's scrolling moved this view in the window during the
     * gesture; it is added to each copied event's y so the copy keeps steady coordinates.
     */
    private int lastTouchYDelta;
    private final int minFlingVelocity;
    /**
     * Out-arrays reused on every move instead of being allocated per event; only index 1, the y
     * value, is read.
     */
    private final int[] nestedScrollConsumed = new int[2];
    private NestedScrollingChildHelper nestedScrollingHelper;
    private final int[] scrollOffsetInWindow = new int[2];
    private final int touchSlop;

    /**
     * 是否启用嵌套滚动的触摸处理
     */
    private boolean filterTouchEvent = true;


    public FixedJSWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public FixedJSWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created before setNestedScrollingEnabled below, which delegates to it.
        nestedScrollingHelper = new NestedScrollingChildHelper(this);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();

        setNestedScrollingEnabled(true);
    }

    private int maxFlingVelocity;

    /**
     * 重置触摸状态
     */
    private void resetTouchState() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
        stopNestedScroll();
    }

    /**
     * The cast keeps only the sign and integer part, so a negative value asks about scrolling up
     * and a positive one down; in the up handling the speed has already passed the
     * minFlingVelocity check.
     */
    protected boolean canScrollByDelta(float vY) {
        return this.canScrollVertically((int) vY);
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // An upward fling while the page can still scroll up is kept from the parent by returning
        // false, so the caller goes on to dispatchNestedFling instead.
        if (velocityY < 0 && this.canScrollVertically(-1)) {
            return false;
        }

        return this.nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public boolean hasNestedScrollingParent() {
        return this.nestedScrollingHelper.hasNestedScrollingParent();
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingHelper.isNestedScrollingEnabled();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // With filtering off the view behaves as a plain JsBridgeWebView.
        if (!filterTouchEvent) {
            return super.onTouchEvent(event);
        }
        int actionMasked;
        // Works on a copy so offsetting never alters the caller's event; the copy is recycled at
        // the end.
        MotionEvent vtev = MotionEvent.obtain(event);
        actionMasked = MotionEventCompat.getActionMasked(vtev);
        // Each gesture starts with no window offset and no parent-consumed
        // distance.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            lastTouchYDelta = 0;
            accumulatedScrollY = 0f;
        }
        int y = (int) vtev.getY();
        vtev.offsetLocation(0f, (float) lastTouchYDelta);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        boolean isConsumedEvent = false;
        boolean result = false;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(vtev);
                lastMotionY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: from lastMotionY 500 to y 470, deltaY is 30;
                // if the parent consumes 20, only 10 remains for the web view and
                // accumulatedScrollY grows by 20.
                int deltaY = lastMotionY - y;
                if (dispatchNestedPreScroll(0, deltaY, nestedScrollConsumed, scrollOffsetInWindow)) {
                    deltaY -= nestedScrollConsumed[1];
                    accumulatedScrollY += (float) nestedScrollConsumed[1];
                    // The parent's scroll moved this view, so the reference point shifts by the
                    // same window offset and that move is not counted as finger travel.
                    lastMotionY = y - scrollOffsetInWindow[1];
                    int i = lastTouchYDelta;
                    lastTouchYDelta = i + scrollOffsetInWindow[1];
                }
                if (deltaY != 0) {
                    if (deltaY > 0) {
                        // When the content scrolls down, the copy is moved back by the current
                        // accumulated offset before the web view sees it.
                        vtev.offsetLocation(0f, (float) (-lastTouchYDelta));
                    }
                    result = super.onTouchEvent(vtev);
                    // When dragging down while the page can still scroll up, the reference resets
                    // to this y so the next delta measures only new travel.
                    if (deltaY < 0 && canScrollVertically(deltaY)) {
                        lastMotionY = y;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                int idx = MotionEventCompat.getActionIndex(vtev);
                velocityTracker.addMovement(vtev);
                // Velocity in pixels per second, capped at maxFlingVelocity; negated so its sign
                // matches deltaY, positive for an upward swipe.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityYId = MotionEventCompat.getPointerId(vtev, idx);
                float vY = -velocityTracker.getYVelocity(velocityYId);
                if (Math.abs(vY) > minFlingVelocity) {
                    boolean dispatchNestedPreFling = dispatchNestedPreFling(0.0F, vY);
                    if (!dispatchNestedPreFling) {
                        boolean canScroll = canScrollByDelta(vY);
                        // Passes whether the web view can scroll that way as the consumed flag,
                        // telling the parent whether the page takes the fling.
                        this.dispatchNestedFling(0.0F, vY, canScroll);
                        Logger.infoWithTag("GGTJSWebView", "dispatchNestedFling vY: " + vY);
                    }
                }
                // A gesture in which the parent consumed at least touchSlop does not pass its up
                // event to the web view, so it is not taken as a click.
                if (Math.abs(accumulatedScrollY) < touchSlop) {
                    result = super.onTouchEvent(vtev);
                }
                resetTouchState();
                // Up and cancel have already cleared the tracker, so the move is not added back to
                // it for the next gesture.
                isConsumedEvent = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                result = super.onTouchEvent(vtev);
                resetTouchState();
                isConsumedEvent = true;
                break;
            default:
                // ignore
                break;
        }
        if (!isConsumedEvent) {
            velocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        return result;
    }

    public void setFilterTouchEvent(boolean filterTouchEvent) {
        this.filterTouchEvent = filterTouchEvent;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    public boolean startNestedScroll(int axes) {
        return this.nestedScrollingHelper.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        this.nestedScrollingHelper.stopNestedScroll();
    }
}
