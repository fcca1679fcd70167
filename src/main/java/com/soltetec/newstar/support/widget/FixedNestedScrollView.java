/*
 * Extends NestedScrollView so that, in a nested-scrolling chain, this container scrolls before its
 * scrolling child. An upward swipe is spent here until the container reaches its bottom. A fling
 * that neither the child nor the ancestors use is replayed here at reduced speed, and some child
 * targets are skipped entirely. A listener gets SCROLLING on each scroll-position change and IDLE
 * when nested scrolling stops, and the childFling flag holds back IDLE until a fling started here
 * has ended.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.nortevio.logutil.Logger;
import com.nortevio.stock.chart.widget.FixedRecycleView;
import com.nortevio.stock.chart.widget.InnerChartNestedScrollView;
import com.soltetec.newstar.base.support.widget.FixedJSWebView;

import java.lang.reflect.Field;

public class FixedNestedScrollView extends NestedScrollView {
    private int scrollYEnabled;
    private float downX = -1;
    private float downY = -1;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private boolean childFling;

    public FixedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // A downward fling (negative velocity) while this view can still scroll up is kept from
        // the ancestors by reporting that they did not consume it.
        if (velocityY < 0 && canScrollVertically(-1)) {
            return false;
        }
        return super.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        boolean isDispatch = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        try {
            // When the ancestors took the whole vertical distance, reflection forces the
            // superclass's private drag flag on, so it keeps treating the gesture as a drag; a
            // failed lookup is caught and only printed.
            if (dy == consumed[1] && dy != 0) {
                Field mIsBeingDragged = this.getClass().getSuperclass().getDeclaredField("mIsBeingDragged");
                mIsBeingDragged.setAccessible(true);
                mIsBeingDragged.set(this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDispatch;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        Logger.infoWithTag("FixedNestedScrollView", "fling--velocityY: " + velocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return super.startNestedScroll(axes);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        boolean consumed = super.onNestedPreFling(target, velocityX, velocityY);
        // If super does not consume the fling, this view flings itself at two thirds of the
        // child's speed, with a magnitude floor of 1000: 3000 becomes 2000, 900 becomes 1000 and
        // -600 becomes -1000. This only happens when there is room to scroll that way, and
        // childFling then defers the IDLE report.
        if (!consumed) {
            if (velocityY > 0) {//向上滑动
                //canScrollVertically(1) true 父布局未滑动到底部
                if (canScrollVertically(1)) {
                    fling((int) Math.max(velocityY * 2.0f / 3, 1000));
                    consumed = true;
                    childFling = true;
                }
            } else if (velocityY < 0) {//向下滑动
                //canScrollVertically(-1) true 父布局未滑动到顶部
                if (canScrollVertically(-1)) {
                    fling((int) Math.min(velocityY * 2.0f / 3, -1000));
                    consumed = true;
                    childFling = true;
                }
            }
        }
        Logger.infoWithTag("FixedNestedScrollView", "onNestedPreFling " + consumed);
        return consumed;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // FixedRecycleView targets with dispatch disabled, and any InnerChartNestedScrollView, get
        // no pre-scroll from this view and keep the whole distance.
        if (target instanceof FixedRecycleView && !((FixedRecycleView) target).isEnableDispatch() || target instanceof InnerChartNestedScrollView) {
            return;
        }
        // Ancestors are offered the distance first, and consumed[1] then holds what they took.
        dispatchNestedPreScroll(dx, dy, consumed, null);
        // 如果 dy > 0 表示手指向上滑动，这时候如果父布局没有滑动到底部，则父布局需要先消费事件
        if (dy > 0 && canScrollVertically(1)) {
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
        } else if (target instanceof FixedJSWebView && !target.canScrollVertically(dy)) {
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (target instanceof FixedRecycleView && !((FixedRecycleView) target).isEnableDispatch() || target instanceof InnerChartNestedScrollView) {
            return;
        }
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return super.onStartNestedScroll(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        super.onStopNestedScroll(target);
        // If a fling started by onNestedPreFling is still running, the touch stop reports nothing;
        // stopNestedScroll reports IDLE when that fling ends.
        if (scrollStateListener != null && !childFling) {
            scrollStateListener.onScrollState(ScrollState.IDLE);
        }
    }

    @Override
    public void stopNestedScroll(int type) {
        super.stopNestedScroll(type);
        // The non-touch stop marks the end of that fling, so the flag is cleared and IDLE is
        // reported once.
        if (type == ViewCompat.TYPE_NON_TOUCH && childFling) {
            childFling = false;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollState(ScrollState.IDLE);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs on every scroll-position change, so SCROLLING arrives many times per gesture.
        if (scrollStateListener != null) {
            scrollStateListener.onScrollState(ScrollState.SCROLLING);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Touch and non-touch pre-scrolls share the same handling.
        onNestedPreScroll(target, dx, dy, consumed);
    }

    /** Whether the view is scrolling or has come to rest. */
    public enum ScrollState {
        IDLE, SCROLLING
    }

    public interface ScrollStateListener {
        void onScrollState(ScrollState state);
    }

    public void setCanScrollY(int canScrollY) {
        scrollYEnabled = canScrollY;
    }

    public void setScrollState(ScrollStateListener onScrollStateChangeListener) {
        // Holds one listener; a new call replaces the previous one and null stops all reports.
        scrollStateListener = onScrollStateChangeListener;
    }

    private FixedNestedScrollView.ScrollStateListener scrollStateListener;
}
