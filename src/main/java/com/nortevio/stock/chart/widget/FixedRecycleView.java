/*
 * Extends RecyclerView to decide when its nested pre-scrolls and pre-flings reach a
 * nested-scrolling parent. With onlySelfConsumed set, it asks its parent not to intercept touches
 * and forwards nothing, so the list keeps every gesture. Otherwise a pre-scroll is forwarded only
 * once the list can no longer move in that direction, and a pre-fling also needs enableDispatch to
 * be true.
 */
package com.nortevio.stock.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FixedRecycleView extends RecyclerView {
    private boolean enableDispatch = false;
    private boolean onlySelfConsumed = false;

    public FixedRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEnableDispatch() {
        return enableDispatch;
    }

    public void setEnableDispatch(boolean enableDispatch) {
        this.enableDispatch = enableDispatch;
    }

    public void setOnlySelfConsumed(boolean onlySelfConsumed) {
        this.onlySelfConsumed = onlySelfConsumed;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // Returning false tells the scrolling code that no parent consumed anything, so the fling
        // stays with this list.
        if (onlySelfConsumed) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
        // Negative velocity means a fling toward the top; while content is still above, the fling
        // is kept here so the list scrolls first.
        if (velocityY < 0) {
            // 未滑到顶部时不分发
            if (canScrollVertically(-1)) {
                return false;
            }
        } else if (velocityY > 0) {
            // 未滑到底部时不分发
            if (canScrollVertically(1)) {
                return false;
            }
        }
        // A fling at the list's edge reaches the parent only when enableDispatch is true; by
        // default it is false and flings are never forwarded.
        if (enableDispatch) {
            return super.dispatchNestedPreFling(velocityX, velocityY);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        if (onlySelfConsumed) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
        // Positive dy is a move toward the bottom; the parent is offered the scroll only when the
        // list is already at that edge, and dy of 0 is always passed through.
        if (dy > 0) {
            // 未滑到底部时不分发
            if (canScrollVertically(1)) {
                return false;
            }
        } else if (dy < 0) {
            // 未滑到顶部时不分发
            if (canScrollVertically(-1)) {
                return false;
            }
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (onlySelfConsumed) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
        if (dy > 0) {
            // 未滑到底部时不分发
            if (canScrollVertically(1)) {
                return false;
            }
        } else if (dy < 0) {
            // 未滑到顶部时不分发
            if (canScrollVertically(-1)) {
                return false;
            }
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Asked on every event rather than once, since a parent may otherwise start intercepting
        // again later in the gesture; the event itself is still handled normally.
        if (onlySelfConsumed) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * These overrides only delegate to RecyclerView and change nothing.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return super.onStartNestedScroll(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }
}
