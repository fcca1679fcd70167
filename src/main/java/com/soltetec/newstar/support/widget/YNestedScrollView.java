/*
 * NestedScrollView that intercepts touches only for mostly vertical drags and takes over scrolling
 * from nested children. While it can still scroll down, it claims downward pre-scrolls itself.
 * When an inner FixedJSWebView can no longer scroll, it takes the scroll. It ignores nested
 * scrolls from InnerChartNestedScrollView, and from FixedRecycleView when that view's dispatch is
 * disabled. Nested flings left unconsumed by ancestors become its own flings at two thirds of the
 * speed. When ancestors consume a whole pre-scroll, it sets the superclass's private drag flag
 * through reflection.
 */
package com.soltetec.newstar.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.nortevio.logutil.Logger;
import com.nortevio.stock.chart.widget.FixedRecycleView;
import com.nortevio.stock.chart.widget.InnerChartNestedScrollView;
import com.soltetec.newstar.base.support.widget.FixedJSWebView;

import java.lang.reflect.Field;

public class YNestedScrollView extends NestedScrollView {

    private ScrollStateListener scrollStateListener;
    private int activePointerId = -1;
    private int canScrollY;

    private float initialTouchX = -1.0F;
    private float initialTouchY = -1.0F;
    /**
     * Set only on ACTION_DOWN, so each move is measured from the down point rather than from the
     * previous move.
     */
    private float lastTouchX;
    private float lastTouchY;


    public interface ScrollStateListener {

    }

    public void setScrollState(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    public YNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both deltas must exceed 8 px before the vertical one is compared. Example: down at (100,100)
     * and move to (105,130) gives dx 5, so no intercept. Move to (110,130) gives dx 10 and dy 30,
     * so it intercepts. A straight vertical drag with dx ≤ 8 is never intercepted here.
     */
    private boolean isVerticalScroll(MotionEvent ev) {
        float posX = ev.getX();
        float posY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchX = posX;
                this.lastTouchY = posY;
                break;
            case MotionEvent.ACTION_MOVE:
                final float dx = posX - this.lastTouchX;
                final float dy = posY - this.lastTouchY;
                if (Math.abs(dx) > 8 && Math.abs(dy) > 8) {
                    if ((Math.abs(dy) > Math.abs(dx))) {
                        return true;
                    } else {
                        return false;
                    }
                }

                break;
        }
        return false;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // For an upward fling while this view can still scroll up, it returns false without asking
        // ancestors.
        if (velocityY <0 && canScrollVertically(-1)){
            return false;
        }
        return super.dispatchNestedPreFling(velocityX,velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        boolean result;
        result = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        try {
            // If ancestors consumed all of a non-zero dy, the superclass's private mIsBeingDragged
            // is set by name. Any reflection error is printed and the result returned unchanged.
            if (dy == consumed[1] && dy != 0) {
                Field f = getClass().getSuperclass().getDeclaredField("mIsBeingDragged");
                f.setAccessible(true);
                f.set(this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        Logger.infoWithTag("FixedNestedScrollView", "fling--velocityY: " + velocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The superclass records the touch state it needs, but interception rests only on isVerticalScroll.
        super.onInterceptTouchEvent(ev);
        return isVerticalScroll(ev);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    /**
     * 未被消费时由自身以 2/3 的速度 fling，且速度不低于 1000
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean consumed = super.onNestedPreFling(target, velocityX, velocityY);
        if (!consumed) {
            if (velocityY > 0.0f) {
                if (canScrollVertically(1)) {
                    // Example: velocityY 600 × 2/3 = 400, raised to 1000. A velocity of 3000
                    // becomes 2000. Upward values mirror this with a ceiling of -1000.
                    fling((int) Math.max(velocityY * 2.0f / 3.0f, 1000.0f));
                    consumed = true;
                }
            } else if (velocityY < 0.0f) {
                if (canScrollVertically(-1)) {
                    fling((int) Math.min(velocityY * 2.0f / 3.0f, -1000.0f));
                    consumed = true;
                }
            }
        }
        Logger.infoWithTag("FixedNestedScrollView", "onNestedPreFling " + consumed);
        return consumed;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolls from these targets are left entirely to the child, and no ancestor is asked.
        if (target instanceof FixedRecycleView && !((FixedRecycleView) target).isEnableDispatch()) {
            return;
        }
        if (target instanceof InnerChartNestedScrollView) {
            return;
        }
        // Ancestors get the first share; consumed[1] holds what they took.
        dispatchNestedPreScroll(dx, dy, consumed, null);

        /**
         * 父scrollView向下滚动
         */
        if (dy > 0 && canScrollVertically(1)) {
            // Example: dy 30 and ancestors took 10, so this view scrolls 20 and reports all 30 as
            // consumed. The child therefore never scrolls down while this view can.
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
            /**
             * 内部WebView无法继续滚动时由父scrollView滚动
             */
        } else if (target instanceof FixedJSWebView && !target.canScrollVertically(dy)) {
            scrollBy(0, dy - consumed[1]);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Every nested scroll type is routed to the single-type handler above.
        onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Same exclusions as the pre-scroll, so these children's leftover scroll is not passed up.
        if (target instanceof FixedRecycleView && !((FixedRecycleView) target).isEnableDispatch()) {
            return;
        }
        if (target instanceof InnerChartNestedScrollView) {
            return;
        }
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

    public void setCanScrollY(int canScrollY) {
        this.canScrollY = canScrollY;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return super.startNestedScroll(axes);
    }
}
